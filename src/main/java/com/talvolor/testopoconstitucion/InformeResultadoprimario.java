/*
 * Builds the results screen shown after a test. It reads the counts of correct, failed and
 * unanswered answers and the elapsed seconds from the launching Intent, stores them as a new
 * ResultadoTest in MainActivity.resultados, and draws each chart into a bitmap set on an
 * ImageView. recorredresultDB scans the stored results once: it collects the history for the
 * current test type and sums per-type totals into matriz_teststipos, whose rows stay aligned with
 * the label lists through every sort. The category charts depend on a fixed order of steps: sort
 * by attempt count, draw, then sort by success ratio and draw again. SharedPreferences counters
 * decide whether an interstitial ad loads, and the options menu opens other screens or shares a
 * screenshot.
 */
package com.talvolor.testopoconstitucion;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class InformeResultadoprimario extends AppCompatActivity {
    /**
     * Reassigned by recorredresultDB and resultadoPosicion on each call; recorredresultDB closes
     * its cursor once the scan ends.
     */
    public Cursor cursor;
    /**
     * List received under the "array" extra; gotoinformedetallado passes it on unchanged to the
     * detailed report.
     */
    ArrayList<String> informe;
    ArrayList<String> dbaux;
    /**
     * Stored results whose type equals tipo, in cursor order; tamdbresult holds their number, and
     * recorredresultDB rebuilds both.
     */
    ArrayList<ResultadoTest> dbresultado;
    /**
     * Row labels for the two matrices. Both start with the same category names plus the
     * exam-simulation name, and each row swap in a matrix swaps the same positions here, so label
     * i always describes row i.
     */
    ArrayList<String> teststipos,testsgrupos;
    TextView displayTextView;
    /**
     * One row per category plus one for the exam simulation. This is evaluated when the activity
     * object is constructed, so MainActivity.testdb must already be loaded by then.
     */
    int tam=(MainActivity.testdb.listaids_tam_catt4)+1;
    /**
     * Per-type totals: column 0 correct, 1 failed, 2 unanswered, 3 seconds, 4 number of stored
     * results.
     */
    int matriz_teststipos[][]=new int[tam][5];
    /**
     * Same column layout; filled as a copy of matriz_teststipos after the scan and then sorted on
     * its own for the grouped charts.
     */
    int matriz_testsgrupos[][]=new int[tam][5];
    /**
     * One-row buffer that holds a row while two rows are swapped during the bubble sorts.
     */
    int auxx[][]=new int[1][5];
    /**
     * Replaced by the "tipo" extra in onCreate; it selects the matching history and the
     * highlighted rows, and it must not be null when recorredresultDB runs.
     */
    String tipo="prov";
    String informe2;
    String informeconv;
    int tamdbresult=0;
    /**
     * Fallback interstitial threshold, used when the preference has not been set.
     */
    int intersticialumb =1;
    ImageView view;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    int correctas=0;
    int fallidas=0;
    int nocontestadas=0;
    int llamadorsrc;
    long _secs;
    ResultadoTest resultadotestpp,resultadotestinforme;
    /**
     * Replaced in onCreate by 70 plus 70 times the correct fraction, so it ranges from 70 to 140;
     * it is only computed when llamadorsrc is 1999.
     */
    float coeficienteintelec=70;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu; returning true makes it visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Each branch opens another screen and returns true to mark the item handled; unmatched
        // items go to the superclass. DescripcionTest receives "usuario", a string resource id
        // under "tipo" and a "desde" code, which equals the request code except for entrenate,
        // which sends 12 with request code 1234.
        int id = item.getItemId();
        if (id == R.id.simulacionopos){
            Intent intent = new Intent(InformeResultadoprimario.this, DescripcionTest.class);
            intent.putExtra("usuario",  "1999");
            // Passes the resource id as an int, not the resolved text.
            intent.putExtra("tipo", R.string.descripcion_ppal_opc1);
            intent.putExtra("desde",  9995);
            startActivityForResult(intent, 9995);
            return(true);
        }
        if ( id == R.id.menu_estudio){
            Intent intent = new Intent(InformeResultadoprimario.this, DescripcionTest.class);
            intent.putExtra("usuario",  "1999");
            intent.putExtra("tipo", R.string.descripcion_ppal_opc4);
            intent.putExtra("desde",  9996);
            startActivityForResult(intent, 9996);
            return(true);
        }
        if (id == R.id.politicaprivacidad){
            Intent intent = new Intent(InformeResultadoprimario.this, PoliticaPrivacidad.class);
            startActivityForResult(intent, 1999);
            return true;
        }
        if (id ==R.id.menu_ayuda){
            Intent intent = new Intent(InformeResultadoprimario.this, Ayudainforme.class);
            startActivityForResult(intent, 1999);
            return true;
        }
        if (id ==R.id.entrenate){
            Intent intent = new Intent(InformeResultadoprimario.this, DescripcionTest.class);
            intent.putExtra("usuario",  "anonimo");
            intent.putExtra("tipo", R.string.descripcion_menuoposisciones);
            intent.putExtra("desde",  12);
            startActivityForResult(intent, 1234);
            return true;
        }
        if (id == R.id.menu_ppall){
            // displayTextView only fills the View parameter of lanzarMenuPpal.
            lanzarMenuPpal(displayTextView);
            return true;
        }
        if (id==R.id.menu_repeticion){
            Intent intent = new Intent(InformeResultadoprimario.this, DescripcionTest.class);
            intent.putExtra("usuario",  "1999");
            intent.putExtra("tipo", R.string.descripcion_test_pruebaconrepeticiones);
            intent.putExtra("desde",  888);
            // Started without a request code, unlike the DescripcionTest branches above.
            startActivity(intent);
            return true;
        }
        if (id==R.id.miplandemejora){
            Intent intent = new Intent(InformeResultadoprimario.this, PlandeMejora.class);
            intent.putExtra("usuario",  "1999");
            // Unlike the other branches, "tipo" here is a literal string.
            intent.putExtra("tipo", "plandemejora");
            intent.putExtra("desde",  1999);
            startActivity(intent);
            return true;
        }

        if (id == R.id.action_shareScreenshot) {
            // Captures the root of the content view, so the screenshot covers the whole window,
            // then hands the bitmap to share.
            Bitmap bitmap = getScreenShot(getWindow().getDecorView().findViewById(android.R.id.content));
            share(bitmap);
            return true;

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * ResourceType is suppressed because this method reads color resources with getString to feed
     * Color.parseColor.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Reads the result before super.onCreate; only the Intent is used here, so no view is
        // needed yet. A missing int extra reads as 0.
        Bundle extras=getIntent().getExtras();
        correctas = extras.getInt("correctas");
        fallidas = extras.getInt("fallidas");
        nocontestadas = extras.getInt("nocontestadas");
        llamadorsrc=extras.getInt("llamador");

        // Float copies, so the percentages below avoid integer division.
        float fcorrectas=correctas;
        float ffallidas=fallidas;
        float fnocontestadas=nocontestadas;
        float aux=0.0f;


        testsgrupos=new ArrayList<String>();
        teststipos=new ArrayList<String>();

        // Both lists get the same category names in database position order; the simulation name
        // appended after the loop brings each list to tam entries, matching the matrix rows.
        for(int i=0;i<(MainActivity.testdb.listaids_tam_catt4);i++) {
            testsgrupos.add(MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria());
            teststipos.add(MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria());

        }

        teststipos.add(getResources().getString(R.string.tipo_test_simulacionexamen));
        testsgrupos.add(getResources().getString(R.string.tipo_test_simulacionexamen));

        // New int arrays already start at zero; these loops keep both matrices at zero before
        // recorredresultDB adds to them.
        for (int fila=0;fila<tam;fila++){
            for (int col=0;col<5;col++){
                matriz_teststipos[fila][col]=0;
            }
        }

        for (int fila=0;fila<tam;fila++){
            for (int col=0;col<5;col++){
                matriz_testsgrupos[fila][col]=0;
            }
        }

        informe=extras.getStringArrayList("array");
        tipo=extras.getString("tipo");

        // When no question was counted, a tiny addend keeps the divisor above zero, so every
        // percentage becomes 0 instead of NaN. Example: 15 correct, 3 failed and 2 unanswered give
        // a total of 20 and percentages of 75, 15 and 10.
        if ((correctas+fallidas+nocontestadas)==0) {aux=0.0001f;}
        float f_total=fcorrectas+ffallidas+fnocontestadas+aux;

        float f_porcentcorrectas=(fcorrectas*100)/f_total;
        float f_porcentfallidas=(ffallidas*100)/f_total;
        float f_porcentnocontestadas=(fnocontestadas*100)/f_total;

        // setContentView must run before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informeresultadosprimario);

        int vecesiniciadas;
        int veceinformevisualizadoint;
        int anuncioDePago;


        // All counters are stored as strings; each non-blank value must parse as a decimal
        // integer, or parseInt throws.
        String app_vecesiniciada=read("app_vecesiniciada","0");
        String app_vecesinformevisualizado=read("app_vecesinformevisualizado","0");
        String app_umbraldisparointersticial=read("app_umbraldisparo_intersticial",Integer.toString(intersticialumb));
        String anuncioDePagoShPref=read("rdema_newapp_depago_mensaje","0");

        if (anuncioDePagoShPref!= null && anuncioDePagoShPref.trim().isEmpty() == false){
            anuncioDePago=Integer.parseInt(anuncioDePagoShPref);

        }

        if (app_vecesiniciada!= null && app_vecesiniciada.trim().isEmpty() == false) {
            vecesiniciadas=Integer.parseInt(app_vecesiniciada);

        }else {vecesiniciadas=0;}

        if (app_vecesinformevisualizado!= null && app_vecesinformevisualizado.trim().isEmpty() == false) {
            veceinformevisualizadoint=Integer.parseInt(app_vecesinformevisualizado); }else{veceinformevisualizadoint=0;}
        // Counts this showing of the report.
        veceinformevisualizadoint=veceinformevisualizadoint+1;

        if (app_umbraldisparointersticial!= null && app_umbraldisparointersticial.trim().isEmpty() == false){
            // Overwrites the shared static threshold in MainActivity for the rest of the process.
            MainActivity.umbraldisparointersticial=Integer.parseInt(app_umbraldisparointersticial);

        }

        //creacicn del intersticial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ADMOB_ID_intersticial));

        //condicion para cargar el intersticial segun las veces que se ha visto el informe y las veces que se ha iniciado la app
        boolean llamaintersticial=(veceinformevisualizadoint>MainActivity.umbraldisparointersticial) & (vecesiniciadas>MainActivity.umbraldisparoIntersticil_Iniciadas);
        if (llamaintersticial) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            veceinformevisualizadoint=0;
        }

        // Saved with commit after every report, whether or not the ad was requested.
        save("app_vecesinformevisualizado",Integer.toString(veceinformevisualizadoint));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it finishes loading; load failures are ignored.
                showInterstitial();

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {}
        });


        // The banner loads on every report, independent of the interstitial counters.
        MobileAds.initialize(this, getString(R.string.APP_ID));
        mAdView = (AdView) findViewById(R.id.adViewacinformetestprim);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tipo=extras.getString("tipo");

        _secs=extras.getLong("timer");
        // Splits the elapsed seconds into two minute digits and two second digits for an mm:ss
        // label. Example: 125 seconds gives 2 minutes 5 seconds, drawn as 02:05; from 100 minutes
        // on, m1 has two digits and the label grows.
        int _segundos_timer=(int)_secs%60;
        int _minutos_timer=0;

        int m1,m2,s1,s2;
        s1=_segundos_timer/10;
        s2=_segundos_timer%10;

        if ((int)_secs>=60){
            _minutos_timer=(int)_secs/60;
            m1=_minutos_timer/10;
            m2=_minutos_timer%10;

        } else {m1=0;m2=0;}

        RectF rectF=new RectF();
        view = (ImageView) findViewById(R.id.imageViewPie3);
        // Ring chart on a 660-pixel square: a gray disc of radius 330, with a background-colored
        // disc of radius 260 on top, leaves a 70-pixel gray ring.
        Bitmap bitmap = Bitmap.createBitmap(660, 660, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        String colorfondo= getResources().getString(R.color.primaryLightColor2);
        canvas.drawColor(Color.parseColor(colorfondo));
        canvas.drawCircle(330,330,330,paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(colorfondo));
        canvas.drawCircle(330,330,260,paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GREEN);
        // Arcs start at -90 degrees, the top, and sweep clockwise. Each wedge is drawn over the
        // full square and then overpainted inside the 70..590 rectangle, so only the ring segment
        // stays colored. At 75 percent correct the sweep is 270 degrees.
        float sweep_angle=360*f_porcentcorrectas/100;
        rectF.set(0,0,660,660);

        canvas.drawArc(rectF,-90,sweep_angle,true,paint);
        paint.setColor(Color.parseColor(colorfondo));
        rectF.set(70,70,590,590);
        canvas.drawArc(rectF,-90,sweep_angle,true,paint);
        view.setImageBitmap(bitmap);

        paint.setColor(Color.RED);
        rectF.set(0,0,660,660);
        // The red segment starts where the green one ended; with 75 percent correct and 15 percent
        // failed it starts at 180 and sweeps 54 degrees. The unanswered share stays gray.
        float start_angle=-90+sweep_angle;
        sweep_angle=360*f_porcentfallidas/100;
        canvas.drawArc(rectF,start_angle,sweep_angle,true,paint);
        paint.setColor(Color.parseColor(colorfondo));
        rectF.set(70,70,590,590);
        canvas.drawArc(rectF,start_angle,sweep_angle,true,paint);

        // Caller code 1999 adds a CI score line and draws the time at y 520; other callers get the
        // time at y 430 and no score. The int cast truncates the percent labels.
        if (llamadorsrc==1999){
            Paint paint2=new Paint();
            paint2.setColor(Color.BLACK);
            paint2.setTextSize(70);
            canvas.drawText(Integer.toString((int)f_porcentcorrectas)+"% "+getResources().getString(R.string.correcta),140,220,paint2);
            paint2.setColor(Color.GRAY);
            paint2.setTextSize(50);
            canvas.drawText(Integer.toString((int)f_porcentnocontestadas)+"% "+getResources().getString(R.string.nocontestada),140,300,paint2);

            paint2.setColor(Color.RED);
            paint2.setTextSize(100);
            canvas.drawText(Integer.toString(m1)+Integer.toString(m2)+":"+Integer.toString(s1)+Integer.toString(s2),210,520,paint2);
            paint2.setColor(Color.BLACK);
            paint2.setTextSize(120);

            // Maps 0..100 percent correct linearly onto 70..140; 50 percent gives 105.
            coeficienteintelec=70+(70*(f_porcentcorrectas)/100);

            paint2.setFakeBoldText(true);
            int coeficienteinteleint=(int) (coeficienteintelec);
            canvas.drawText(getResources().getString(R.string.ci)+" "+Integer.toString(coeficienteinteleint),190,420,paint2);
            paint2.setFakeBoldText(false);
            view.setImageBitmap(bitmap);
        }else {

            Paint paint2=new Paint();
            paint2.setColor(Color.BLACK);
            paint2.setTextSize(70);
            canvas.drawText(Integer.toString((int)f_porcentcorrectas)+"% "+getResources().getString(R.string.correcta),140,220,paint2);
            paint2.setColor(Color.GRAY);
            paint2.setTextSize(50);
            canvas.drawText(Integer.toString((int)f_porcentnocontestadas)+"% "+getResources().getString(R.string.nocontestada),140,300,paint2);

            paint2.setColor(Color.RED);
            paint2.setTextSize(100);
            canvas.drawText(Integer.toString(m1)+Integer.toString(m2)+":"+Integer.toString(s1)+Integer.toString(s2),210,430,paint2);
            view.setImageBitmap(bitmap);


        }

        displayTextView = (TextView) findViewById(R.id.textViewtipoinfres);
        displayTextView.setText(tipo);


        // Builds the stored record from the received counts, the elapsed seconds truncated to int
        // and the current time in milliseconds.
        resultadotestinforme=new ResultadoTest();
        resultadotestinforme.setCorrectas(correctas);
        resultadotestinforme.setTipotest(tipo);
        resultadotestinforme.setFalladas(fallidas);
        resultadotestinforme.setNocontestadas(nocontestadas);
        resultadotestinforme.setTiemposegundos((int)_secs);
        long currentDateTimeString = System.currentTimeMillis();
        resultadotestinforme.setFecha(currentDateTimeString);
        // savedInstanceState is non-null when the activity is recreated, for example after
        // rotation, so the insert happens only on the first creation.
        if (savedInstanceState==null){MainActivity.resultados.insertardato(resultadotestinforme);}
        recorredresultDB();

        // History chart for the current type: each stored result gets a bar widthb wide followed
        // by an equal gap, so n results fill 660 pixels. With 3 results, widthb is 110 and the
        // bars start at x 0, 220 and 440.
        if (tamdbresult>0){
            float widthb=660f/(tamdbresult*2);
            view = (ImageView) findViewById(R.id.imageViewcolumcor3);
            Bitmap bitmap2 = Bitmap.createBitmap(660, 330, Bitmap.Config.RGB_565);
            Canvas canvas2 = new Canvas(bitmap2);
            Paint paint2 = new Paint();
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.GRAY);
            canvas2.drawColor(Color.parseColor(getResources().getString(R.color.primaryLightColor2)));

            float xaux=0.0f;
            float sumpromedios=0.0f;

            for (int j=0;j<tamdbresult;j++){

                float auxcor=dbresultado.get(j).getCorrectas();
                float auxfall=dbresultado.get(j).getFalladas();
                float auxnocont=dbresultado.get(j).getNocontestadas();
                // Heights are scaled to the 330-pixel canvas: correct grows up from the bottom,
                // failed grows down from the top, and the gray between them is the unanswered
                // part. Example: 6 correct, 2 failed and 2 unanswered give 198 and 66 pixels. aux
                // is nonzero only when the current test counted nothing.
                float total=auxcor+auxfall+auxnocont+aux;
                float porcen_cor=auxcor*330/total;
                float porcen_fall=auxfall*330/total;
                sumpromedios=sumpromedios+porcen_cor;


                paint2.setColor(Color.GRAY);
                canvas2.drawRect(xaux,330f,xaux+widthb,0,paint2);

                paint2.setColor(Color.parseColor(getResources().getString(R.color.ultimacorrecta)));
                // The last entry in cursor order is drawn in plain green and red; the others use
                // the history colors.
                if (j==(tamdbresult-1)){paint2.setColor(Color.GREEN);}
                canvas2.drawRect(xaux,330f,xaux+widthb,330-porcen_cor,paint2);
                paint2.setColor(Color.parseColor(getResources().getString(R.color.ultimafallada)));
                if (j==(tamdbresult-1)){paint2.setColor(Color.RED);}
                canvas2.drawRect(xaux,0f,xaux+widthb,porcen_fall,paint2);
                xaux=xaux+2*widthb;

            }

            // Average correct height across the history. Short marks at 330 minus this height are
            // drawn over the left half of every bar and every gap, forming a dashed line. Example:
            // heights 198 and 132 average 165, giving a line at y 165.
            float promedio= sumpromedios/tamdbresult;
            xaux=0.0f;

            for (int j=0;j<tamdbresult;j++){

                paint2.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                // Each mark is a 4-pixel band in the average color, with a 1-pixel edge just below
                // it.
                canvas2.drawRect(xaux,330-promedio+2,xaux+widthb/2,330-promedio-2,paint2);
                paint2.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(xaux,330-promedio+3,xaux+widthb/2,330-promedio+2,paint2);

                paint2.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(xaux+widthb,330-promedio+2,xaux+widthb+widthb/2,330-promedio-2,paint2);
                paint2.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(xaux+widthb,330-promedio+3,xaux+widthb+widthb/2,330-promedio+2,paint2);

                xaux=xaux+2*widthb;

            }

            paint2.setColor(Color.parseColor(getResources().getString(R.color.hisotricosaciertos)));
            paint2.setTextSize(40f);
            canvas2.drawText(getResources().getString(R.string.historicoaciertos),0,50,paint2);

            view.setImageBitmap(bitmap2);

        }

        // Time chart for the same history: heights are relative to the longest time, so the
        // slowest result reaches the full 330 pixels. Example: 60 and 120 seconds give 165 and
        // 330.
        if (tamdbresult>0){
            float widthb=660f/(tamdbresult*2);
            view = (ImageView) findViewById(R.id.imageViewcolumcor4);
            Bitmap bitmap2 = Bitmap.createBitmap(660, 330, Bitmap.Config.RGB_565);
            Canvas canvas2 = new Canvas(bitmap2);
            Paint paint2 = new Paint();
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(Color.GRAY);
            canvas2.drawColor(Color.parseColor(getResources().getString(R.color.primaryLightColor2)));

            float valorporcentual;
            float xaux=0.0f;
            float sumpromedios=0.0f;
            float maxtiempo=0.0f;

            for (int j=0;j<tamdbresult;j++){

                float auxtiempos=dbresultado.get(j).getTiemposegundos();
                if (maxtiempo<auxtiempos){maxtiempo=auxtiempos;}
            }

            for (int j=0;j<tamdbresult;j++){

                float auxtiempos=dbresultado.get(j).getTiemposegundos();
                float porcen_tiempos=330*auxtiempos/maxtiempo;
                sumpromedios=sumpromedios+porcen_tiempos;
                paint2.setColor(Color.parseColor(getResources().getString(R.color.tiempos)));
                if (j==(tamdbresult-1)){paint2.setColor(Color.GREEN);}
                valorporcentual=330-porcen_tiempos;
                canvas2.drawRect(xaux,330f,xaux+widthb,valorporcentual,paint2);
                xaux=xaux+2*widthb;

            }

            // Same dashed average line as in the history chart, here over the scaled times.
            float promedio= sumpromedios/tamdbresult;
            xaux=0.0f;

            for (int j=0;j<tamdbresult;j++){
                paint2.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(xaux,330-promedio+2,xaux+widthb/2,330-promedio-2,paint2);
                paint2.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(xaux,330-promedio+3,xaux+widthb/2,330-promedio+2,paint2);

                paint2.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(xaux+widthb,330-promedio+2,xaux+widthb+widthb/2,330-promedio-2,paint2);
                paint2.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(xaux+widthb,330-promedio+3,xaux+widthb+widthb/2,330-promedio+2,paint2);
                xaux=xaux+2*widthb;
            }

            paint2.setColor(Color.BLACK);
            paint2.setTextSize(40);
            canvas2.drawText(getResources().getString(R.string.timeins),0,50,paint2);
            view.setImageBitmap(bitmap2);
        }


        // matriz_testsgrupos starts as a copy of the per-type totals and is sorted separately.
        for (int i=0;i<tam;i++){
            for (int j=0;j<5;j++){
                matriz_testsgrupos[i][j]=matriz_teststipos[i][j];
            }
        }

        // Bubble sort, ascending by number of results in column 4. The first pass runs to the last
        // row and each later pass stops one row earlier, so the largest remaining count moves to
        // the end and the last row ends up with the maximum. Each row swap also swaps the label,
        // so names stay with their totals.
        for (int i=2;i<tam+1;i++) {
            for (int j = 0; j < (tam+1) - i; j++) {
                if (matriz_teststipos[j][4]> matriz_teststipos[j+1][4]) {
                    auxx[0][0] = matriz_teststipos[j][0];
                    auxx[0][1] = matriz_teststipos[j][1];
                    auxx[0][2] = matriz_teststipos[j][2];
                    auxx[0][3] = matriz_teststipos[j][3];
                    auxx[0][4] = matriz_teststipos[j][4];
                    matriz_teststipos[j][0] =  matriz_teststipos[j+1][0];
                    matriz_teststipos[j][1] =  matriz_teststipos[j+1][1];
                    matriz_teststipos[j][2] =  matriz_teststipos[j+1][2];
                    matriz_teststipos[j][3] =  matriz_teststipos[j+1][3];
                    matriz_teststipos[j][4] =  matriz_teststipos[j+1][4];
                    matriz_teststipos[j+1][0] = auxx[0][0];
                    matriz_teststipos[j+1][1] = auxx[0][1];
                    matriz_teststipos[j+1][2] = auxx[0][2];
                    matriz_teststipos[j+1][3] = auxx[0][3];
                    matriz_teststipos[j+1][4] = auxx[0][4];

                    String stringaux=teststipos.get(j);
                    teststipos.set(j,teststipos.get(j+1));
                    teststipos.set(j+1,stringaux);

                }
            }
        }


        // Same sort on the copy, keeping testsgrupos aligned; since both matrices and both label
        // lists start identical, both end in the same order.
        for (int i=2;i<tam+1;i++) {
            for (int j = 0; j < (tam+1) - i; j++) {
                if (matriz_testsgrupos[j][4]> matriz_testsgrupos[j+1][4]) {
                    auxx[0][0] = matriz_testsgrupos[j][0];
                    auxx[0][1] = matriz_testsgrupos[j][1];
                    auxx[0][2] = matriz_testsgrupos[j][2];
                    auxx[0][3] = matriz_testsgrupos[j][3];
                    auxx[0][4] = matriz_testsgrupos[j][4];
                    matriz_testsgrupos[j][0] =  matriz_testsgrupos[j+1][0];
                    matriz_testsgrupos[j][1] =  matriz_testsgrupos[j+1][1];
                    matriz_testsgrupos[j][2] =  matriz_testsgrupos[j+1][2];
                    matriz_testsgrupos[j][3] =  matriz_testsgrupos[j+1][3];
                    matriz_testsgrupos[j][4] =  matriz_testsgrupos[j+1][4];
                    matriz_testsgrupos[j+1][0] = auxx[0][0];
                    matriz_testsgrupos[j+1][1] = auxx[0][1];
                    matriz_testsgrupos[j+1][2] = auxx[0][2];
                    matriz_testsgrupos[j+1][3] = auxx[0][3];
                    matriz_testsgrupos[j+1][4] = auxx[0][4];
                    String stringaux=testsgrupos.get(j);
                    testsgrupos.set(j,testsgrupos.get(j+1));
                    testsgrupos.set(j+1,stringaux);

                }
            }
        }

        // Count chart with one 60-pixel row per type. yinicial works out to 30, so each bar fills
        // the lower half of its row and its label sits on the row's bottom edge.
        int widthb=60;
        view = (ImageView) findViewById(R.id.imageViewcolumcor8);
        Bitmap bitmap2B = Bitmap.createBitmap(660, widthb*tam, Bitmap.Config.RGB_565);
        Canvas canvasb2 = new Canvas(bitmap2B);
        Paint paintb2 = new Paint();
        paintb2.setStyle(Paint.Style.FILL);
        paintb2.setColor(Color.GRAY);
        canvasb2.drawColor(Color.parseColor(getResources().getString(R.color.primaryLightColor2)));

        int yinicial=(widthb*tam)/(2*tam);
        float longitudbarra,cont=0.0f;
        boolean found=false;
        int indiceanalizado=0;

        for (int i=0;i<tam;i++){

            paintb2.setColor(Color.parseColor(getResources().getString(R.color.tiempos)));
            // Marks the current type's row and remembers its position in the sorted order for the
            // grouped chart.
            if ((tipo.equals(teststipos.get(i)))==true)  {
                paintb2.setColor(Color.parseColor(getResources().getString(R.color.accentbar)));
                indiceanalizado=i;
                found=true;
            }
            // found is reset after every highlighted label, so this turns the last row, the
            // largest count, green whenever it is not the current type.
            if (i==tam-1 && found==false){
                paintb2.setColor(Color.GREEN);
            }
            // Bar length is relative to the last row, which holds the largest count after the
            // ascending sort; a row with half that count gets 330 pixels.
            longitudbarra=matriz_teststipos[i][4]*660f/matriz_teststipos[tam-1][4];
            canvasb2.drawRect(0f,cont+yinicial,longitudbarra,cont+yinicial*2,paintb2);

            paintb2.setColor(Color.BLACK);
            paintb2.setTextSize(30f);
            if (found==true){
                paintb2.setTextSize(35f);paintb2.setFakeBoldText(true);found=false;
            }
            canvasb2.drawText(teststipos.get(i)+" "+matriz_teststipos[i][4],2,cont+yinicial*2,paintb2);
            paintb2.setFakeBoldText(false);
            cont=cont+yinicial*2;

        }

        view.setImageBitmap(bitmap2B);

        view = (ImageView) findViewById(R.id.imageViewcolumcor7);
        int heightB2=300;
        Bitmap bitmap3B = Bitmap.createBitmap(660, heightB2, Bitmap.Config.RGB_565);
        Canvas canvasb3 = new Canvas(bitmap3B);
        Paint paintb3 = new Paint();
        paintb3.setStyle(Paint.Style.FILL);
        paintb3.setColor(Color.GRAY);
        canvasb3.drawColor(Color.parseColor(getResources().getString(R.color.primaryLightColor2)));

        int indicegrupo=0;
        // Maps the current type's sorted position to a row index of the grouped chart: 1 to 8 give
        // 1, 9 to 14 give 2, 15 gives 3, 16 and above give 4, and 0 stays 0.
        if ((indiceanalizado>=1)&(indiceanalizado<=8)) {indicegrupo=1;}
        if (indiceanalizado==15)  { indicegrupo=3;}
        if ((indiceanalizado>=9)&(indiceanalizado<=14)) {indicegrupo=2;}
        if ((indiceanalizado>=16))  { indicegrupo=4;}

        cont=0.0f;
        found=false;

        // Rows are 60 pixels high in a 300-pixel bitmap, so only rows 0 to 4 land inside it. Row
        // indicegrupo is highlighted, and row 4 turns green when it is not that row. Bars are
        // scaled by the last row's count, the maximum.
        for (int i=0;i<tam-1;i++){

            longitudbarra=0.0f;

            paintb3.setColor(Color.parseColor(getResources().getString(R.color.tiempos)));

            if (i==indicegrupo) {
                paintb3.setColor(Color.parseColor(getResources().getString(R.color.accentbar)));
                found=true;

            }
            if (i==4 && found==false){
                paintb3.setColor(Color.GREEN);
            }

            longitudbarra=matriz_testsgrupos[i][4]*660f/matriz_testsgrupos[tam-1][4];
            canvasb3.drawRect(0.0f,cont+widthb/2,longitudbarra,cont+widthb,paintb3);

            paintb3.setColor(Color.BLACK);
            paintb3.setTextSize(25f);
            if (found==true){
                paintb3.setTextSize(30f);paintb3.setFakeBoldText(true);found=false;
            }
            canvasb3.drawText(testsgrupos.get(i)+" "+matriz_testsgrupos[i][4],2,cont+widthb,paintb3);
            paintb3.setFakeBoldText(false);
            cont=cont+widthb;
        }

        view.setImageBitmap(bitmap3B);

        // Second bubble sort, ascending by correct answers over correct plus failed plus
        // unanswered plus one. The extra one keeps empty rows at a ratio of 0 instead of dividing
        // by zero; 8 correct out of 10 answers scores 8/11, about 0.73. The strict comparison
        // keeps the count order among equal ratios.
        for (int i=2;i<tam+1;i++) {
            for (int j = 0; j < (tam+1) - i; j++) {

                float pordiv1=(float)matriz_teststipos[j][0]/(float)(matriz_teststipos[j][0]+matriz_teststipos[j][1]+matriz_teststipos[j][2]+1);
                float pordiv2=(float)matriz_teststipos[j+1][0]/(float)(matriz_teststipos[j+1][0]+matriz_teststipos[j+1][1]+matriz_teststipos[j+1][2]+1);

                if (pordiv1>pordiv2) {
                    auxx[0][0] = matriz_teststipos[j][0];
                    auxx[0][1] = matriz_teststipos[j][1];
                    auxx[0][2] = matriz_teststipos[j][2];
                    auxx[0][3] = matriz_teststipos[j][3];
                    auxx[0][4] = matriz_teststipos[j][4];
                    matriz_teststipos[j][0] =  matriz_teststipos[j+1][0];
                    matriz_teststipos[j][1] =  matriz_teststipos[j+1][1];
                    matriz_teststipos[j][2] =  matriz_teststipos[j+1][2];
                    matriz_teststipos[j][3] =  matriz_teststipos[j+1][3];
                    matriz_teststipos[j][4] =  matriz_teststipos[j+1][4];
                    matriz_teststipos[j+1][0] = auxx[0][0];
                    matriz_teststipos[j+1][1] = auxx[0][1];
                    matriz_teststipos[j+1][2] = auxx[0][2];
                    matriz_teststipos[j+1][3] = auxx[0][3];
                    matriz_teststipos[j+1][4] = auxx[0][4];
                    String stringaux=teststipos.get(j);
                    teststipos.set(j,teststipos.get(j+1));
                    teststipos.set(j+1,stringaux);

                }

            }
        }

        // Same ratio sort for the grouped copy and its labels.
        for (int i=2;i<tam+1;i++) {
            for (int j = 0; j < (tam+1) - i; j++) {

                float pordiv1=(float)matriz_testsgrupos[j][0]/(float)(matriz_testsgrupos[j][0]+matriz_testsgrupos[j][1]+matriz_testsgrupos[j][2]+1);
                float pordiv2=(float)matriz_testsgrupos[j+1][0]/(float)(matriz_testsgrupos[j+1][0]+matriz_testsgrupos[j+1][1]+matriz_testsgrupos[j+1][2]+1);

                if (pordiv1>pordiv2) {
                    auxx[0][0] = matriz_testsgrupos[j][0];
                    auxx[0][1] = matriz_testsgrupos[j][1];
                    auxx[0][2] = matriz_testsgrupos[j][2];
                    auxx[0][3] = matriz_testsgrupos[j][3];
                    auxx[0][4] = matriz_testsgrupos[j][4];
                    matriz_testsgrupos[j][0] = matriz_testsgrupos[j+1][0];
                    matriz_testsgrupos[j][1] = matriz_testsgrupos[j+1][1];
                    matriz_testsgrupos[j][2] = matriz_testsgrupos[j+1][2];
                    matriz_testsgrupos[j][3] = matriz_testsgrupos[j+1][3];
                    matriz_testsgrupos[j][4] = matriz_testsgrupos[j+1][4];
                    matriz_testsgrupos[j + 1][0] = auxx[0][0];
                    matriz_testsgrupos[j + 1][1] = auxx[0][1];
                    matriz_testsgrupos[j + 1][2] = auxx[0][2];
                    matriz_testsgrupos[j + 1][3] = auxx[0][3];
                    matriz_testsgrupos[j + 1][4] = auxx[0][4];

                    String stringaux = testsgrupos.get(j);
                    testsgrupos.set(j, testsgrupos.get(j + 1));
                    testsgrupos.set(j + 1, stringaux);

                }

            }}

        // Success chart in ratio order. Each row has a gray full-width bar, with correct drawn
        // from the left and failed from the right, so the gray gap is the unanswered share.
        // Example: 6 correct, 2 failed and 2 unanswered give 396 pixels from the left, red from
        // 528 to 660, and the label 60%.
        view = (ImageView) findViewById(R.id.imageViewcolumcor5);
        widthb=60;
        Bitmap bitmap2B2 = Bitmap.createBitmap(660, widthb*tam, Bitmap.Config.RGB_565);
        Canvas canvasb2B2 = new Canvas(bitmap2B2);
        Paint paintb2B2 = new Paint();
        paintb2B2.setStyle(Paint.Style.FILL);
        paintb2B2.setColor(Color.GRAY);
        canvasb2B2.drawColor(Color.parseColor(getResources().getString(R.color.primaryLightColor2)));

        yinicial=(widthb*tam)/(2*tam);
        cont=0.0f;
        found=false;
        // indiceanalizado is recomputed because the ratio sort moved the current type.
        indiceanalizado=0;

        for (int i=0;i<tam;i++){

            longitudbarra=0.0f;
            float fcor=matriz_teststipos[i][0];
            float ffal=matriz_teststipos[i][1];
            float fcorr=matriz_teststipos[i][0]+matriz_teststipos[i][1]+matriz_teststipos[i][2]+aux;
            float porcen_cor=(660*fcor)/fcorr;
            float porcen_fall=(660*ffal)/fcorr;

            paintb2B2.setColor(Color.GRAY);
            canvasb2B2.drawRect(0f,cont+yinicial,660,cont+yinicial*2,paintb2B2);
            paintb2B2.setColor(Color.parseColor(getResources().getString(R.color.ultimacorrecta)));

            if ((tipo.equals(teststipos.get(i)))==true)  {
                paintb2B2.setColor(Color.parseColor(getResources().getString(R.color.accentbar)));
                indiceanalizado=i;
                found=true;
            }
            // As in the count chart, the last row, now the highest ratio, is plain green and red
            // unless it is the current type.
            if (i==tam-1 && found==false){
                paintb2B2.setColor(Color.GREEN);
            }

            canvasb2B2.drawRect(0f,cont+yinicial,porcen_cor,cont+yinicial*2,paintb2B2);
            paintb2B2.setColor(Color.parseColor(getResources().getString(R.color.ultimafallada)));

            if ((i==tam-1) && (found==false)){
                paintb2B2.setColor(Color.RED);
            }

            canvasb2B2.drawRect(660-porcen_fall,cont+yinicial,660,cont+yinicial*2,paintb2B2);
            paintb2B2.setColor(Color.BLACK);
            paintb2B2.setTextSize(30f);

            if (found==true){
                paintb2B2.setTextSize(35f);paintb2B2.setFakeBoldText(true); found=false;
            }
            // The label reverses the pixel scaling and truncates, so 396 pixels shows as 60%.
            canvasb2B2.drawText(teststipos.get(i)+" "+Integer.toString((int)((porcen_cor*100)/660))+"%",2,cont+yinicial*2,paintb2B2);
            paintb2B2.setFakeBoldText(false);
            cont=cont+yinicial*2;
        }
        view.setImageBitmap(bitmap2B2);

        view = (ImageView) findViewById(R.id.imageViewcolumcor6);
        Bitmap bitmap3B2 = Bitmap.createBitmap(660, heightB2, Bitmap.Config.RGB_565);
        Canvas canvasb3B2 = new Canvas(bitmap3B2);
        Paint paintb3B2 = new Paint();
        paintb3B2.setStyle(Paint.Style.FILL);
        paintb3B2.setColor(Color.GRAY);
        canvasb3B2.drawColor(Color.parseColor(getResources().getString(R.color.primaryLightColor2)));

        // Same position-to-row mapping as before, written with else-if; the ranges do not overlap,
        // so the result does not depend on the order of the tests.
        indicegrupo=0;

        if ((indiceanalizado>=16)){indicegrupo=4;}
        else if ((indiceanalizado>=9)&(indiceanalizado<=14)) {indicegrupo=2; }
        else if ((indiceanalizado==15))  { indicegrupo=3;}
        else if ((indiceanalizado>=1)&(indiceanalizado<=8)) {indicegrupo=1;}

        cont=0.0f;
        found=false;

        // Grouped success chart on the same 300-pixel height as the grouped counts; rows past
        // index 4 fall below the bitmap.
        for (int i=0;i<tam;i++){

            longitudbarra=0.0f;
            float fcor=matriz_testsgrupos[i][0];
            float ffal=matriz_testsgrupos[i][1];
            float fcorr=matriz_testsgrupos[i][0]+matriz_testsgrupos[i][1]+matriz_testsgrupos[i][2]+aux;
            float porcen_cor=(660*fcor)/fcorr;
            float porcen_fall=(660*ffal)/fcorr;

            paintb3B2.setColor(Color.GRAY);
            canvasb3B2.drawRect(0f,cont+widthb/2,660,cont+widthb,paintb3B2);

            paintb3B2.setColor(Color.parseColor(getResources().getString(R.color.ultimacorrecta)));
            if ((i==indicegrupo) ) {
                paintb3B2.setColor(Color.parseColor(getResources().getString(R.color.accentbar)));
                found=true;
            }
            if ((i==4) && (found==false)){
                paintb3B2.setColor(Color.GREEN);
            }
            canvasb3B2.drawRect(0.0f,cont+widthb/2,porcen_cor,cont+widthb,paintb3B2);

            paintb3B2.setColor(Color.parseColor(getResources().getString(R.color.ultimafallada)));
            if ((i==4) && (found==false)){
                paintb3B2.setColor(Color.RED);
            }
            canvasb3B2.drawRect(660-porcen_fall,cont+widthb/2,660,cont+widthb,paintb3B2);

            paintb3B2.setColor(Color.BLACK);
            paintb3B2.setTextSize(25f);
            if (found==true){
                paintb3B2.setTextSize(30f);paintb3B2.setFakeBoldText(true);found=false;
            }
            canvasb3B2.drawText(testsgrupos.get(i)+" "+Integer.toString((int)((porcen_cor*100)/660))+"%",2,cont+widthb,paintb3B2);

            paintb3B2.setFakeBoldText(false);
            cont=cont+widthb;
        }

        view.setImageBitmap(bitmap3B2);

    }




    /**
     * Reads each stored result through a new cursor. Results whose type equals tipo go into
     * dbresultado, and each result is added to every matrix row whose label matches its type;
     * informe2 collects the toString of each result. The matrix is not reset here, so this must
     * run once, after teststipos is filled and the matrix zeroed and before the charts read it.
     * Results whose type matches no label change no row.
     */
    void recorredresultDB(){
        informe2="";
        cursor=MainActivity.resultados.extraeCursor();
        cursor.moveToPosition(0);
        dbresultado=new ArrayList<ResultadoTest>();
        tamdbresult=0;

        // moveToFirst returns false on an empty table, which leaves dbresultado empty and
        // tamdbresult at 0, so the history and time charts are skipped.
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                resultadotestpp= ResultadosDB.extraeResultadoTest(cursor);
                String getter=resultadotestpp.getTipotest();

                if (tipo.equals(getter)==true){
                    dbresultado.add(resultadotestpp);
                    tamdbresult=tamdbresult+1;
                }

                for (int i=0;i<tam;i++){
                    String aux=teststipos.get(i);
                    if ((aux.equals(getter))==true){

                        matriz_teststipos[i][0] = matriz_teststipos[i][0] + resultadotestpp.getCorrectas();
                        matriz_teststipos[i][1] = matriz_teststipos[i][1] + resultadotestpp.getFalladas();
                        matriz_teststipos[i][2] = matriz_teststipos[i][2] + resultadotestpp.getNocontestadas();
                        matriz_teststipos[i][3] = matriz_teststipos[i][3] + resultadotestpp.getTiemposegundos();
                        // Column 4 counts results; the count sort and the bar scaling read it.
                        matriz_teststipos[i][4] = matriz_teststipos[i][4] + 1;
                    }
                }

                informe2=informe2+"\n"+resultadotestpp.toString();
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    /**
     * Opens a fresh cursor and reads the record at pos; positions start at 0 in the cursor's
     * order.
     */
    ResultadoTest resultadoPosicion(int pos){
        cursor=MainActivity.resultados.extraeCursor();
        cursor.moveToPosition(pos);
        return (ResultadosDB.extraeResultadoTest(cursor));


    }

    public String read(String key, String defaultValue) {

        // Returns defaultValue when the key is absent from the app's default preferences.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        return sp.getString(key, defaultValue);
    }

    public void save(String key, String value) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // Apply the edits!
        editor.commit();
    }

    public void gotoinformedetallado(View v){
        // Opens the detailed report with the same result data this screen received, under request
        // code 1234.
        Intent intent=new Intent(InformeResultadoprimario.this,InformeResultadoTest.class);

        intent.putExtra("tipo",tipo);
        intent.putExtra("correctas",correctas);
        intent.putExtra("fallidas",fallidas);
        intent.putExtra("nocontestadas",nocontestadas);

        intent.putExtra("array",informe);
        intent.putExtra("timer",_secs);
        startActivityForResult(intent,1234);

    }

    public void lanzarMenuPpal(View v){
        // Opens the main menu as an anonymous user; the View argument only fills the handler
        // signature.
        Intent intent=new Intent(InformeResultadoprimario.this,MenuPpal.class);
        String usuario="anonimo";

        intent.putExtra("usuario",usuario);
        startActivityForResult(intent,1234);
    }
    public static Bitmap getScreenShot(View view) {
        // Enables the root view's drawing cache, copies it through Bitmap.createBitmap, then
        // disables the cache again.
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    void share(Bitmap bitmap) {
        // Writes the bitmap as a PNG to images/share.png in the cache directory, replacing the
        // previous shot, and shares it through a content URI from FileProvider. The authority
        // string must match the provider declared for the app, or getUriForFile throws. A write
        // failure is only printed.
        File cachePath = new File(this.getCacheDir(), "images");
        cachePath.mkdirs(); // don't forget to make the directory
        File newFile = new File(cachePath, "share.png");
        try {
            FileOutputStream stream = new FileOutputStream(newFile); // overwrites this image every time
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri imageUri = FileProvider.getUriForFile(this, "com.talvolor.testopoconstitucion.fileprovider", newFile);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Grants the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        intent.setDataAndType(imageUri, getContentResolver().getType(imageUri));

        String texto_compartir=getResources().getString(R.string.sharedmesage)+" "+getResources().getString(R.string.app_name)+"\n"+getResources().getString(R.string.googlestorelink);
        // Caller 1999 gets the first subject and text pair and other callers the second; the
        // default assigned above is the same text as the 1999 branch.
        if (llamadorsrc==1999){
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.shormessage)+" "+getResources().getString(R.string.app_name));
            texto_compartir=getResources().getString(R.string.sharedmesage)+" "+getResources().getString(R.string.app_name)+"\n"+getResources().getString(R.string.googlestorelink);
        }
        else{
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.shormessage2)+" "+getResources().getString(R.string.app_name));
            texto_compartir=getResources().getString(R.string.sharedmesage2)+" "+getResources().getString(R.string.app_name)+"\n"+getResources().getString(R.string.googlestorelink);
        }

        intent.putExtra(android.content.Intent.EXTRA_TEXT,texto_compartir);
        intent.putExtra(Intent.EXTRA_STREAM,imageUri);

        try {
            // Lets the user pick the target app; if none can receive the intent, a short toast is
            // shown.
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void showInterstitial() {
        // Called from onAdLoaded; isLoaded guards against showing an ad that is not ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }}
}

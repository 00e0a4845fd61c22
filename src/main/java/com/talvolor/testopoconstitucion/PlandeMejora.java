/*
 * Shows the report after a test. It takes the answer counts and elapsed seconds from the launching
 * intent, stores the result in the shared results store, and draws every chart by hand on Canvas
 * bitmaps. The charts are a ring with the current score and time, bar histories of score and time
 * for tests of the same type, and per-type and per-group bars for attempts and hit rate.
 * recorredresultDB fills dbresultado and the per-type totals in matriz_teststipos, which onCreate
 * then sorts twice, swapping the name lists in step so that rows and labels stay aligned. The
 * names ranked first after each sort go into fields that the lanza* click handlers read to open
 * DescripcionTest, and SharedPreferences counters are bumped on the way.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

 /**
  * All drawing and ranking happens once in onCreate. The fields below carry the ranked names and
  * resource ids from onCreate to the click handlers, which run later.
  */
 public  class PlandeMejora extends AppCompatActivity {

    /**
     * Reused for several TextViews in turn. After onCreate it refers to the last one assigned,
     * which is the third hit-rate label.
     */
    TextView displayTextView;
    /**
     * Reused for each chart ImageView in turn; each chart bitmap is attached to whichever view was
     * looked up last.
     */
    ImageView view;
    ResultadoTest resultadotestpp;
    ResultadoTest resultadotestinforme;
    String informe2;
    /**
     * Each keeps 1999 unless the matching ranked name equals one of the compared type resource
     * strings. In that case onCreate sets it to a code from 9991 to 9995.
     */
    int llamador_0=1999,llamador_1=1999,llamadorej_0=1999,llamadorej_1=1999,llamador_2=1999;
    /**
     * Names of the ranked types. The lanza* handlers compare them with catalogue categories to
     * find a "posicion" and to spot the exam simulation entry.
     */
    String tipostr_2="",tipostr_0="",tipostrej_0="",tipostr_1="",tipostrej_1="";
    /**
     * String resource ids sent as the "tipo" extra. They stay at menu_ppal_simulador unless
     * onCreate matches the ranked name to one of the known types.
     */
    int tipo_0=R.string.menu_ppal_simulador,tipo_1=R.string.menu_ppal_simulador,tipo_2=R.string.menu_ppal_simulador,tipoej_0=R.string.menu_ppal_simulador,tipoej_1=R.string.menu_ppal_simulador;
    ArrayList<String> informe;
    /**
     * One row per catalogue category plus one extra row for the exam simulation label that
     * onCreate appends. It is computed when the instance is built, so MainActivity.testdb must
     * already be loaded by then.
     */
    int tam= MainActivity.testdb.listaids_tam_catt4 +1;
    long _secs;
    /**
     * Each row index matches the same index in teststipos or testsgrupos, and every sort swaps
     * both together. auxx is a one-row buffer used to swap the five cells of two rows.
     */
    int matriz_testsgrupos [][]=new int[tam][5],matriz_teststipos [][]=new int[tam][5],auxx[][]=new int[1][5];
    /**
     * caracteresmostrar cuts chart labels to at most 25 characters. tamdbresult counts the stored
     * results whose type equals tipo.
     */
    int caracteresmostrar=25,tamdbresult;
    /**
     * Stored results of the current type, kept in cursor order; they feed the score and time
     * history charts.
     */
    ArrayList<ResultadoTest> dbresultado;
    public Cursor cursor;
    ArrayList<String> dbaux;
    /**
     * Launch count that must be exceeded, together with the view threshold, before the report view
     * counter is reset.
     */
    int umbraldisparoIntersticil_Iniciadas=8;
    ArrayList<String> teststipos,testsgrupos;
    /**
     * Fallback for the view threshold when the preference "app_umbraldisparo_intersticial" is
     * missing.
     */
    private AdView mAdView; int intersticialumb=5;
    /**
     * Answer counts from the intent. They are drawn here and passed on unchanged by
     * gotoinformedetallado.
     */
    int correctas,fallidas,  nocontestadas;
    /**
     * Name of the test type just taken. The initial value is replaced by the "tipo" extra in
     * onCreate, and it is compared by equals with stored results and chart labels.
     */
    String informeconv,tipo="prov";

    /**
     * Inflates menu_main into the action bar; returning true makes the menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each menu entry starts another screen with its own "usuario", "tipo" and "desde" extras. The
     * screenshot entry has no return of its own, so after sharing, control reaches the super call
     * at the end.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        // Exam simulation entry: sends desde 9995 with request code 1999.
        if (item.getItemId() == R.id.simulacionopos) {
            Intent intent = new Intent(this, DescripcionTest.class);
            intent.putExtra("usuario", "1999");
            intent.putExtra("tipo", R.string.descripcion_simulador);
            intent.putExtra("desde", 9995);
            startActivityForResult(intent, 1999);
            return true;
        }


        if (item.getItemId() == R.id.politicaprivacidad) {
            Intent intent = new Intent(this, PoliticaPrivacidad.class);
            startActivityForResult(intent, 1999);
            return true;
        }

        // Repetition entry: this one uses startActivity, so no result comes back to this screen.
        if (item.getItemId() == R.id.menu_repeticion) {
            Intent intent = new Intent(this, DescripcionTest.class);
            intent.putExtra("usuario","1999");
            intent.putExtra("tipo",R.string.descripcion_test_pruebaconrepeticiones);
            intent.putExtra("desde",888);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.menu_estudio) {
             Intent intent = new Intent(this, DescripcionTest.class);
            intent.putExtra("usuario","1999");
            intent.putExtra("tipo",R.string.descripcion_ppal_opc4);
            intent.putExtra("desde",9996);
            startActivityForResult(intent, 9996);
            return true;
        }

           if (item.getItemId() == R.id.menu_ayuda) {
            Intent intent = new Intent(this, Ayudaplanmejora.class);
            startActivityForResult(intent, 1999);
            return true;
        }

        // Unlike the entries above, this sends "anonimo" as the user and uses request code 1234.
        if (item.getItemId() == R.id.entrenate) {
            Intent intent = new Intent(this, DescripcionTest.class);
            intent.putExtra("usuario","anonimo");
            intent.putExtra("tipo",R.string.descripcion_menuoposisciones);
            intent.putExtra("desde",12);
            startActivityForResult(intent, 1234);
            return true;
        }

        // Goes through lanzarMenuPpal, which also raises the stored launch counter. The view
        // argument is not read there.
        if (item.getItemId() == R.id.menu_ppall) {
            lanzarMenuPpal(displayTextView);
            return true;
        }

        if (item.getItemId() == R.id.action_shareScreenshot) {
            // Captures the root of the content view as a bitmap and passes it to share.
            Bitmap bitmap = getScreenShot(getWindow().getDecorView().findViewById(android.R.id.content));
            share(bitmap);
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Reads the extras before calling super.onCreate; getIntent is already usable at that point. A
     * missing numeric extra reads as 0, while a missing "tipo" leaves a null that the later equals
     * calls on tipo depend on.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // COGEMOS LOS DATOS DEL INTENT QUE LANZA ESTA ACTIVIDAD DE REALIZAR UN TEST DE X AÑOS/CATEGORIA O SIMULACION EXAMEN
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for an absent key, so a launch without counts draws an empty
        // result.
        correctas= extras.getInt("correctas");
        fallidas=extras.getInt("fallidas");
        nocontestadas=extras.getInt("nocontestadas");
        // Float copies, so the percentage maths below does not use integer division.
        float acertadas=correctas,falladasf=fallidas,sinconestarf=nocontestadas;

        // COGEMOS LA LISTA CATEGORIAS /AÑOS
        testsgrupos = new ArrayList<>();
        teststipos = new ArrayList<>();

        // Both name lists start identical, one entry per catalogue category in catalogue order.
        // The two sorts later reorder each of them separately.
        for(int i = 0; i < MainActivity.testdb.listaids_tam_catt4; i++) {
            testsgrupos.add(MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria());
            teststipos.add(MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria());
            Log.d("DBTAG series numericos en PLAN MEJORAxxx", "TAM catt4" + MainActivity.testdb.listaids_tam_catt4 + "__posicion:"+  i + "_testipos: " + MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria());
        }
        // a esta lista se le añade la opcion de simulador obviamente
        teststipos.add(getResources().getString(R.string.tipo_test_simulacionexamen));
        // The simulation label goes last, so both lists hold exactly tam entries, matching the
        // matrix rows.
        testsgrupos.add(getResources().getString(R.string.tipo_test_simulacionexamen));

        // RELLENO DE CEROS LAS MATRICES USADAS PARA CALCULAR LOS EJES DEL HISTOGRAMA
        // MATRIZ POR AÑOS/TIPOSESPECIAL
        for(int iii=0;iii<tam;iii++) {
            // Every cell is cleared before recorredresultDB adds stored results into this matrix.
            for (int jjj = 0; jjj < 5; jjj++) {
                matriz_teststipos[iii][jjj] = 0;
            }
        }
        // HE  DEFINIDO UNA MATRIZ CON DO5 COLUMNAS, SIEMPRE DE LA FORMA
        // COLUMNA0 : CANTIDAD ACIERTOS
        // COLUMNA1: CANTIDAD FALLOS
        // COLUMNA2: CANTIDAD EN BLANCO
        // COLUMNA3: TOTAL SEGUNDOS
        // COLUMNA4: TOTAL DE VECES HECHO

        // MATRIZ POR CATEGORIAS (EXCEPTO ESPECIAL)
        for(int iii=0;iii<tam;iii++) {
            // Same reset for the group matrix, which is overwritten later with a copy of the type
            // matrix anyway.
            for (int jjj = 0; jjj < 5; jjj++) {
                matriz_testsgrupos[iii][jjj] = 0;

            }
        }

        // COGEMOS EL ARRAY DE STRING CON LOS RESULTADOS
        informe=extras.getStringArrayList("array");
        tipo= extras.getString("tipo");

        float totalcontestadas=0;
        // Keeps the divisor above zero when all three counts are 0, so the percentages come out 0
        // rather than NaN. For any answered test it stays 0 and has no effect.
        if(correctas+fallidas+nocontestadas==0) totalcontestadas=0.0001f;
        float total=acertadas+falladasf+sinconestarf+totalcontestadas;

        // Example: 7 correct, 2 wrong and 1 blank give a total of 10, so the shares are 70, 20 and
        // 10 percent.
        float _acertadas= (acertadas*100f/total);
        float _falladas= (falladasf*100f/total);
        float _sinconestar= (sinconestarf*100f/total);


        // *********************************************


        String mensaje=  read("app_vecesiniciada","0"), num_intersticial = read("app_vecesinformevisualizado","0"),umbraldisparo=read("app_umbraldisparo_intersticial",Integer.toString(intersticialumb));
        String newappdepago=  read("rdema_newapp_depago_mensaje","0");

        int newapp_depago,vecesiniciada=0,vecesintersticial=0,umbraldisparo_intersticial=10;

        // Each parse is guarded against null or blank text; a non-numeric stored value would still
        // throw NumberFormatException.
        if(newappdepago != null && !newappdepago.trim().isEmpty()) {
            newapp_depago=Integer.parseInt(newappdepago);
        }
        if(mensaje != null && !mensaje.trim().isEmpty()) {
            vecesiniciada=Integer.parseInt(mensaje);
        }
        if(num_intersticial != null && !num_intersticial.trim().isEmpty()) {
            vecesintersticial=Integer.parseInt(num_intersticial);
        }

        // Counts this report view before comparing it with the threshold.
        vecesintersticial++;
        if(umbraldisparo != null && !umbraldisparo.trim().isEmpty()) {
            umbraldisparo_intersticial=Integer.parseInt(umbraldisparo);
        }

         // Example: with a threshold of 5 and 8 launches required, a view count that reaches 6
         // after 9 launches makes this true. The counter then restarts at 0; otherwise the raised
         // count is saved.
         boolean first_time=vecesintersticial> umbraldisparo_intersticial &&    vecesiniciada> umbraldisparoIntersticil_Iniciadas;

        if(first_time) {vecesintersticial=0;}
        save("app_vecesinformevisualizado",Integer.toString(vecesintersticial));

        // *********************************************

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.plandemejora);

        // Initialises the ads SDK with the APP_ID resource and loads the banner held in the
        // layout.
        MobileAds.initialize(this, getString(R.string.APP_ID));
        mAdView= (AdView) findViewById(R.id.adViewactplanmejora);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reads the same extra again; the value does not change.
        tipo= extras.getString("tipo");

        // Elapsed seconds, narrowed to int for the clock text.
        _secs= extras.getLong("timer");
        int totalsegundos=(int)_secs;
        // Example: 125 s gives minutos 2 and segundos 5, split into the digits 0,2 and 0,5 and
        // drawn as "02:05". From 100 minutes on, minutos_b has more than one digit.
        int segundos=totalsegundos%60;
        int minutos=0;
        if(totalsegundos>=60) {
            minutos =totalsegundos/60;
        }
        int segun_a= segundos % 10,segun_b=segundos/10,minutos_a= minutos % 10,minutos_b=minutos/10;



        //DIBUJO EL PIE con los prorcentajes de acierto, fallos, sin contestar
      // PIE ACIERTOS vs ERRORES
        view=(ImageView)findViewById(R.id.imageViewPie3);
        // 660×660 pixels with RGB_565, a format without alpha, so the background fill below covers
        // every pixel.
        Bitmap bitmap =Bitmap.createBitmap( 660, 660, Bitmap.Config.RGB_565);
        Canvas canvas =  new Canvas(bitmap);

        Paint paintx = new Paint();
        paintx.setStyle( Paint.Style.FILL);
        paintx.setColor(Color.GRAY);

       canvas.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

        RectF rectF = new RectF(0.f,0.f,660.f,660.f);
        // A grey disc of radius 330 with a background disc of radius 260 on top leaves a grey ring
        // 70 px wide. That grey is what remains visible for blank answers.
        canvas.drawCircle(330,330,330,paintx);
        paintx.setStyle( Paint.Style.FILL);
        paintx.setColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));
        canvas.drawCircle(330,330,260,paintx);

        paintx.setStyle( Paint.Style.FILL);
        paintx.setColor(Color.GREEN);
        // Converts the hit percentage to degrees; 70 percent gives 252.
        float angulo= (360f*(_acertadas)/100f);


        rectF = new RectF(0.f,0.f,660.f,660.f);
        // Starts at −90°, the top of the circle, and sweeps clockwise. The wedge is cut back to a
        // ring by painting the same wedge in background colour over the inner 520 px square.
        canvas.drawArc(rectF, -90, (angulo), true, paintx);
        paintx.setColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));
        rectF = new RectF(70.f,70.f,590.f,590.f);
        canvas.drawArc(rectF, -90, (angulo), true, paintx);
        // The bitmap is drawn on further after this, and it is attached again once the text is
        // done.
        view.setImageBitmap(bitmap);

        paintx.setColor(Color.RED);
        rectF = new RectF(0.f,0.f,660.f,660.f);
        // The red arc starts where the green one ends. With 20 percent wrong it sweeps 72°, from
        // 162° to 234°, and the rest of the ring stays grey.
        canvas.drawArc(rectF, -90+(angulo), (360f*(_falladas)/100f), true, paintx);
        paintx.setColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));
        rectF = new RectF(70.f,70.f,590.f,590.f);
        canvas.drawArc(rectF, -90+(angulo), (360f*(_falladas)/100f), true, paintx);


        paintx = new Paint();
        paintx.setColor(Color.BLACK);
        paintx.setTextSize(70);

        // Percentages are cut by the int cast, so 33.3 shows as 33. Text sits at fixed pixel
        // positions inside the ring.
        canvas.drawText(Integer.toString((int)_acertadas)+ "% " + getResources().getString(R.string.correcta), 140, 220, paintx);
        paintx.setColor(Color.GRAY);
        paintx.setTextSize(50);
        canvas.drawText(Integer.toString((int)_sinconestar)+ "% " + getResources().getString(R.string.nocontestada), 140, 300, paintx);
        paintx.setColor(Color.RED);
        paintx.setTextSize(100);

        // The clock goes under the percentages in large red digits, built from the four digits
        // computed above.
        canvas.drawText(Integer.toString(minutos_b) + Integer.toString(minutos_a)+ ":" + Integer.toString(segun_b) + Integer.toString(segun_a), 210, 430, paintx);

        view.setImageBitmap(bitmap );

        //PONGO EN EL TITULO DEL INFORME EL NOMBRE DE LA EVALUCION DE LA QUE ESTOY VIENDO LOS RESULTADOS
        displayTextView =( TextView) findViewById(R.id.textViewtipoinfres11);
        // The report title is the type name exactly as it came in the intent.
        displayTextView.setText(tipo);


       // AQUI LE DOY FORMA AL TEST RECIEN REALIZADO EN BASE DE TEST
        resultadotestinforme=new ResultadoTest();
        resultadotestinforme.setCorrectas(correctas);
        resultadotestinforme.setTipotest(tipo);
        resultadotestinforme.setFalladas(fallidas);
        resultadotestinforme.setNocontestadas(nocontestadas);
        resultadotestinforme.setTiemposegundos(totalsegundos);

        long DateAsLong =  System.currentTimeMillis();

          resultadotestinforme.setFecha(DateAsLong);
        // INSERTO EN LA BASE DE DATOS DE TEST
        if(savedInstanceState==null) MainActivity.resultados.insertardato(resultadotestinforme);

        // EJECUTO EL RECORRIDO DE LA BATE DE TEST DONDE YA ESTA METIDO EL ULTIMA TEST REALIZADO
        recorredresultDB();


        // Skips both history charts when there is no stored result of this type; this also avoids
        // dividing by zero just below.
        if(tamdbresult>0) {
            // Each record gets a bar of width 660/(2n) followed by a gap of the same width.
            // Example: 3 records give 110 px bars starting at x = 0, 220 and 440.
            float anchuradb =(660/(tamdbresult*2f));

            // DIBUJO HISTORICO CORRECTAS-ERRORES-SIMCONTESTAR
            //dibujo histórico de aciertos
             view = (ImageView) findViewById(R.id.imageViewcolumcor3);
            Bitmap bitmap2 = Bitmap.createBitmap(660, 330, Bitmap.Config.RGB_565);
            Canvas canvas2 = new Canvas(bitmap2);

            Paint painty = new Paint();
            painty.setStyle(Paint.Style.FILL);
            painty.setColor(Color.GRAY);
            canvas2.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

            float percx = 0.0f,promedioaciertos=0f, correctas = 0f,
                    falladas = 0f,acertadastotal=0f;

            // RECORRIDO DE LA BASE DE DATOS DE RESULTADOS + CALCULO DEL RESPECTIVO HISTORICO
            for (int hi = 0; hi < tamdbresult; hi++) {

                float fac = (dbresultado.get(hi)).getCorrectas(), ffal = (dbresultado.get(hi)).getFalladas(),
                fno=(dbresultado.get(hi)).getNocontestadas();

                // Heights scale to the 330 px bitmap. Example: 7/2/1 gives 231 px of correct,
                // rising from the bottom, and 66 px of wrong, hanging from the top; the grey
                // between them stands for blanks.
                correctas= ((330f * fac / (fac + ffal + fno+totalcontestadas)));
                falladas= ((330f *ffal / (fac + ffal + fno+totalcontestadas)));
                // Sums the scaled heights so that the average line can be placed in the same pixel
                // units.
                acertadastotal=acertadastotal+correctas;


                painty.setColor(Color.GRAY);
                float xfinal=percx+anchuradb;

                canvas2.drawRect(percx, 330f, xfinal, 0f, painty);

                painty.setColor(  Color.parseColor(getResources().getString(R.color.ultimacorrecta)));
              // The last record in cursor order is drawn in pure green and red; the others use the
              // ultimacorrecta and ultimafallada colours.
              if(hi==tamdbresult-1) {
                    painty.setColor(Color.GREEN);
                }
                canvas2.drawRect(percx, 330f, xfinal, 330-correctas, painty);
                painty.setColor(  Color.parseColor(getResources().getString(R.color.ultimafallada)));
                if(hi==tamdbresult-1) {
                    painty.setColor(Color.RED);
                }
                canvas2.drawRect(percx, 0f, xfinal, falladas, painty);
                percx = percx + (2f*anchuradb);

             }

            // AQUI DIBUJO la reta promedio de aciertos por test realizado
            promedioaciertos=acertadastotal/tamdbresult;
            percx=0.0f;
            // Draws the average as a dashed line: two dashes of half a bar width per slot, each 4
            // px thick with a 1 px contour strip just under it.
            for(int hi=0;hi<tamdbresult;hi++){
                painty.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(percx,330-promedioaciertos+2,percx+anchuradb/2f,330-promedioaciertos-2f,painty);
                painty.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(percx,330-promedioaciertos+3,percx+anchuradb/2f,330-promedioaciertos+2f,painty);
                painty.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(percx+anchuradb,330-promedioaciertos+2,percx+3*anchuradb/2f,330-promedioaciertos-2f,painty);
                painty.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(percx+anchuradb,330-promedioaciertos+3,percx+3*anchuradb/2f,330-promedioaciertos+2f,painty);
                percx=percx+2f*anchuradb;
            }
            painty.setColor(Color.parseColor(getResources().getString(R.color.hisotricosaciertos)));
             painty.setTextSize(40);
             canvas2.drawText( getResources().getString(R.string.historicoaciertos),0,50,painty);

             view.setImageBitmap(bitmap2);



            // DIBUJO HISTORICO TIEMPOS
            //dibujo histórico de los tiempos de los tests realizados

            view = (ImageView) findViewById(R.id.imageViewcolumcor4);
            bitmap2 = Bitmap.createBitmap(660, 330, Bitmap.Config.RGB_565);
            canvas2 = new Canvas(bitmap2);

            painty = new Paint();
            painty.setStyle(Paint.Style.FILL);
            painty.setColor(Color.GRAY);
            canvas2.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

            percx = 0.0f;
            float promediosgundosacumulados=0f,mayorvalor=0f,segundosrealces=0f,segundosacumulados=0f;
            // First pass finds the longest time, so that the longest bar fills the full 330 px
            // height.
            for (int hi = 0; hi < tamdbresult; hi++) {
                  segundosrealces=(dbresultado.get(hi)).getTiemposegundos();

                if(mayorvalor<segundosrealces) mayorvalor=segundosrealces;
            }

            //calculo promedio de segundos
            for(int hi = 0; hi < tamdbresult; hi++) {

                segundosrealces=(dbresultado.get(hi)).getTiemposegundos();
                // Example: with a longest time of 300 s, a 150 s test draws 165 px high.
                segundosrealces=((330*segundosrealces/mayorvalor));
                segundosacumulados=segundosacumulados+segundosrealces;
                painty.setColor(Color.parseColor(  getResources().getString(R.color.tiempos)));

                if(hi==tamdbresult-1) {
                    painty.setColor(Color.GREEN);
                }
                canvas2.drawRect(percx, 330f, percx+anchuradb, 330-segundosrealces, painty);
                percx = percx + (2f*anchuradb);
            }

            // Mean of the scaled heights, drawn as a dashed line in the same way as the score
            // average.
            promediosgundosacumulados=segundosacumulados/tamdbresult;
            percx=0.0f;


            // DIBUJO RETA DE PROMEDIO DE TIEMPO
            for(int hi=0;hi<tamdbresult;hi++){
                painty.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(percx,330-promediosgundosacumulados+2,percx+anchuradb/2f,330-promediosgundosacumulados-2f,painty);
                painty.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(percx,330-promediosgundosacumulados+3,percx+anchuradb/2f,330-promediosgundosacumulados+2f,painty);
                painty.setColor(Color.parseColor(getResources().getString(R.color.colorpromediocorrecta)));
                canvas2.drawRect(percx+anchuradb,330-promediosgundosacumulados+2,percx+3*anchuradb/2f,330-promediosgundosacumulados-2f,painty);
                painty.setColor(Color.parseColor(getResources().getString(R.color.contornopromcorrec)));
                canvas2.drawRect(percx+anchuradb,330-promediosgundosacumulados+3,percx+3*anchuradb/2f,330-promediosgundosacumulados+2f,painty);
                percx=percx+2f*anchuradb;
            }

            painty.setColor(Color.BLACK);
             painty.setTextSize(40);
            canvas2.drawText( getResources().getString(R.string.timeins),0,50,painty);

            view.setImageBitmap(bitmap2);

        }


        // **************************************************************************************************************************************


        // REALIZO EL INFORME POR TIPOS DETALLANDO TODOS LOS PASOS SIMILARES AL CASO ANTERIOR
        for(int k=0;k<tam;k++){
            for(int t=0;t<5;t++){
                // The group matrix starts as an exact copy of the per-type totals, and testsgrupos
                // holds the same names. The two are then sorted separately.
                matriz_testsgrupos[k][t]=matriz_teststipos[k][t];
            }
        }

        //ORDENAR MATRICES

        // orde Matriz_teszastipos con orden de la 4 columna
        for(int i=2;i<tam+1;i++)
        {
            // Bubble sort, ascending by attempt count in column 4, with tam−1 passes. Each swap
            // moves all five cells and the label at the same index. Example: counts 3,1,2 end as
            // 1,2,3, so the last row holds the largest count.
            for(int j=0;j<tam+1-i;j++) if(matriz_teststipos[j][4] > matriz_teststipos[j+1][4]) {

                auxx[0][0]=matriz_teststipos[j][0];
                auxx[0][1]=matriz_teststipos[j][1];
                auxx[0][2]=matriz_teststipos[j][2];
                auxx[0][3]=matriz_teststipos[j][3];
                auxx[0][4]=matriz_teststipos[j][4];

                matriz_teststipos[j][0]=matriz_teststipos[j+1][0];
                matriz_teststipos[j][1]=matriz_teststipos[j+1][1];
                matriz_teststipos[j][2]=matriz_teststipos[j+1][2];
                matriz_teststipos[j][3]=matriz_teststipos[j+1][3];
                matriz_teststipos[j][4]=matriz_teststipos[j+1][4];

                matriz_teststipos[j+1][0]=auxx[0][0];
                matriz_teststipos[j+1][1]=auxx[0][1];
                matriz_teststipos[j+1][2]=auxx[0][2];
                matriz_teststipos[j+1][3]=auxx[0][3];
                matriz_teststipos[j+1][4]=auxx[0][4];

                //cambio el texto tambien q usaremos al final
                String stringaux = teststipos.get(j);
                teststipos.set(j,teststipos.get(j+1));
                teststipos.set(j+1,stringaux);

            }
        }


        // orde Matriz_grupos con orden de la 4 columna
        for(int i=2;i<tam+1;i++)
        {
            // The same ascending sort by attempt count, applied to the group matrix and its
            // labels.
            for(int j=0;j<tam+1-i;j++) if(matriz_testsgrupos[j][4] > matriz_testsgrupos[j+1][4]) {

                auxx[0][0]=matriz_testsgrupos[j][0];
                auxx[0][1]=matriz_testsgrupos[j][1];
                auxx[0][2]=matriz_testsgrupos[j][2];
                auxx[0][3]=matriz_testsgrupos[j][3];
                auxx[0][4]=matriz_testsgrupos[j][4];

                matriz_testsgrupos[j][0]=matriz_testsgrupos[j+1][0];
                matriz_testsgrupos[j][1]=matriz_testsgrupos[j+1][1];
                matriz_testsgrupos[j][2]=matriz_testsgrupos[j+1][2];
                matriz_testsgrupos[j][3]=matriz_testsgrupos[j+1][3];
                matriz_testsgrupos[j][4]=matriz_testsgrupos[j+1][4];

                matriz_testsgrupos[j+1][0]=auxx[0][0];
                matriz_testsgrupos[j+1][1]=auxx[0][1];
                matriz_testsgrupos[j+1][2]=auxx[0][2];
                matriz_testsgrupos[j+1][3]=auxx[0][3];
                matriz_testsgrupos[j+1][4]=auxx[0][4];

                //cambio el texto tambien q usaremos al final
                String stringaux = testsgrupos.get(j);
                testsgrupos.set(j,testsgrupos.get(j+1));
                testsgrupos.set(j+1,stringaux);

            }
        }


         // AHORA DIBUJAMOS HISTORICOS EGUN TIPO Y CUANTAS VECES SE HAN HECHO
            view = (ImageView) findViewById(R.id.imageViewcolumcor8);
             // 60 px per row, so the bitmap grows with the number of types. Each row has a 30 px
             // bar in its lower half and the label on its bottom edge.
             int multiplosz2=60;
            Bitmap bitmap2 = Bitmap.createBitmap(660, tam*multiplosz2, Bitmap.Config.RGB_565);
            Canvas canvas2 = new Canvas(bitmap2);

            Paint painty = new Paint();
            painty.setStyle(Paint.Style.FILL);
            painty.setColor(Color.GRAY);
            canvas2.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

            float  percy = 0.0f,anchuraxx=0.0f,longitudbarra;
        int hi,celda=0;boolean aquestaeslafinal=false;

        anchuraxx=(tam*multiplosz2)/(tam*2f);

            for(hi=0;hi<tam;hi++){
                painty.setColor(Color.parseColor(  getResources().getString(R.color.tiempos)));
                longitudbarra=matriz_teststipos[hi][4];

                // Highlights the row whose label equals the type just taken and remembers its
                // index in celda for the group charts.
                if(tipo.equals(teststipos.get(hi))) {
                    aquestaeslafinal=true;
                    celda=hi;
                    painty.setColor(Color.parseColor(getResources().getString(R.color.accentbar)));
                }

                // The last row, the one with the most attempts, is drawn green unless it is the
                // current type.
                if(hi==tam-1 && aquestaeslafinal==false) {
                    painty.setColor(Color.GREEN);
                }
                // Lengths are relative to row tam−1, which holds the largest count after the sort.
                // Example: with a largest count of 10, a type attempted 4 times draws 264 px.
                longitudbarra=( 660f*matriz_teststipos[hi][4]/matriz_teststipos[tam-1][4]);
                canvas2.drawRect(0, percy + anchuraxx, longitudbarra, percy + 2 * anchuraxx, painty);
                painty.setColor(Color.BLACK);
                painty.setTextSize(30);
                if (aquestaeslafinal==true) {painty.setTextSize(35);painty.setFakeBoldText(true);aquestaeslafinal=false;}
                int tamp=teststipos.get(hi).length();
                // The label is cut to caracteresmostrar characters and followed by the attempt
                // count.
                canvas2.drawText( teststipos.get(hi).substring(0, Math.min(caracteresmostrar,tamp))+" " +matriz_teststipos[hi][4]  ,2,percy + 2 * anchuraxx,painty);
                painty.setFakeBoldText(false);
                percy = percy + (2f * anchuraxx);
            }

            view.setImageBitmap(bitmap2);

        view = (ImageView) findViewById(R.id.imageViewcolumcor7);
        // Fixed 300 px height with 30 px half-rows, so rows 0 to 4 fit inside the bitmap.
        multiplosz2=300;
        bitmap2 = Bitmap.createBitmap(660, multiplosz2, Bitmap.Config.RGB_565);
        canvas2 = new Canvas(bitmap2);

        painty = new Paint();
        painty.setStyle(Paint.Style.FILL);
        painty.setColor(Color.GRAY);
        canvas2.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

        percy = 0.0f;anchuraxx=0.0f;
        hi=0;aquestaeslafinal=false;

        anchuraxx=30f;
        // paso la celda del tipo realizado al grupo al que pertenece
        if(celda>15) {
            // Turns the type index found above into a group row. Indexes above 15 give 4, 15 gives
            // 3, 9 to 14 give 2, 1 to 8 give 1, and 0 gives 0; for example, 12 gives 2. The
            // non-short-circuit & gives the same result as && here.
            celda=4;
        } else  if(celda>=9 & celda<=14) {
            celda=2;
        } else if(celda==15 ){
            celda=3;
        } else
            if(celda>=1  & celda<=8) {
                celda=1;
            } else {
                celda=0;
            }


        // Row 4 is drawn green unless it is the highlighted group row.
        for(hi=0;hi<tam-1;hi++){
            painty.setColor(Color.parseColor(  getResources().getString(R.color.tiempos)));
            longitudbarra=matriz_testsgrupos[hi][4];

            if(hi==celda) {
                aquestaeslafinal=true;
                painty.setColor(Color.parseColor(getResources().getString(R.color.accentbar)));
            }

            if(hi==4 && aquestaeslafinal==false) {
                painty.setColor(Color.GREEN);
            }

            // Scaled by the last row of the group matrix, which holds the largest attempt count
            // after its sort.
            longitudbarra=( 660f*matriz_testsgrupos[hi][4]/matriz_testsgrupos[tam-1][4]);

            canvas2.drawRect(0, percy + anchuraxx, longitudbarra, percy + 2 * anchuraxx, painty);
            painty.setColor(Color.BLACK);
            painty.setTextSize(25);
            if (aquestaeslafinal==true) {painty.setTextSize(30);painty.setFakeBoldText(true);aquestaeslafinal=false;}

            int tamp=testsgrupos.get(hi).length();
            canvas2.drawText( testsgrupos.get(hi).substring(0, Math.min(caracteresmostrar,tamp))+" " +matriz_testsgrupos[hi][4]  ,2,percy + 2 * anchuraxx,painty);
            painty.setFakeBoldText(false);
            percy = percy + (2f * anchuraxx);
        }
        view.setImageBitmap(bitmap2);

            // PONEMOS EN EL TEXTVIEW LINKADO A CADA TIPO DE EVALUACION REALIZADA
            displayTextView =( TextView) findViewById(R.id.textViewtestplanmejora_ej1);

            // After the ascending sort by attempts, index 0 and 1 hold the two least-practised
            // types, and their names go into the two "ej" labels.
            displayTextView.setText(teststipos.get(0));
            // Matches the name against the four type strings and the simulation string to pick a
            // desde code and a description resource. If none matches, the defaults are kept.
            if (getResources().getString(R.string.tipo_test_tipo5_2).equals( teststipos.get(0))){
                llamadorej_0=9992; tipoej_0=R.string.tipo_test_tipo5_2_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_3).equals( teststipos.get(0))){
                llamadorej_0=9993; tipoej_0=R.string.tipo_test_tipo5_3_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_1).equals( teststipos.get(0))){
                llamadorej_0=9991; tipoej_0=R.string.tipo_test_tipo5_1_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_4).equals( teststipos.get(0))){
                llamadorej_0=9994; tipoej_0=R.string.tipo_test_tipo5_4_Mejornombre_desc;
            }

            if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( teststipos.get(0))){
                llamadorej_0=9995; tipoej_0=R.string.descripcion_ppal_opc1;
            }


            displayTextView =( TextView) findViewById(R.id.textViewtestplanmejora_ej2);
            displayTextView.setText(teststipos.get(1));
            if (getResources().getString(R.string.tipo_test_tipo5_2).equals( teststipos.get(1))){
                llamadorej_1=9992; tipoej_1=R.string.tipo_test_tipo5_2_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_3).equals( teststipos.get(1))){
                llamadorej_1=9993; tipoej_1=R.string.tipo_test_tipo5_3_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_1).equals( teststipos.get(1))){
                llamadorej_1=9991; tipoej_1=R.string.tipo_test_tipo5_1_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_4).equals( teststipos.get(1))){
                llamadorej_1=9994; tipoej_1=R.string.tipo_test_tipo5_4_Mejornombre_desc;
            }

            if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( teststipos.get(1))){
                llamadorej_1=9995; tipoej_1=R.string.descripcion_ppal_opc1;
            }


            // Saved for lanzaejecutados_0 and lanzaejecutados_1, which run when the labels are
            // tapped.
            tipostrej_0=teststipos.get(0);
            tipostrej_1=teststipos.get(1);

        // ordenamiento MATRIZ TIPOS POR ACIERTOS / INTENTOS
        for (int i = 2; i < tam + 1; i++) {
            // Re-sorts by correct/(correct+wrong+blank+1), ascending, so the weakest hit rate
            // comes first. The +1 keeps the divisor above zero and gives unattempted rows a ratio
            // of 0. Example: 7/2/1 gives 7/11 ≈ 0.64. Swaps only happen on a strict >, so equal
            // ratios keep their order by attempts.
            for (int j = 0; j < tam + 1 - i; j++)
                if ((float) matriz_teststipos[j][0]/(matriz_teststipos[j][0]+matriz_teststipos[j][1]+matriz_teststipos[j][2]+1)  > (float) matriz_teststipos[j + 1][0]/(matriz_teststipos[j + 1][0]+matriz_teststipos[j + 1][1]+matriz_teststipos[j + 1][2]+1)) {
                      auxx[0][0] = matriz_teststipos[j][0];
                    auxx[0][1] = matriz_teststipos[j][1];
                    auxx[0][2] = matriz_teststipos[j][2];
                    auxx[0][3] = matriz_teststipos[j][3];
                    auxx[0][4] = matriz_teststipos[j][4];

                    matriz_teststipos[j][0] = matriz_teststipos[j + 1][0];
                    matriz_teststipos[j][1] = matriz_teststipos[j + 1][1];
                    matriz_teststipos[j][2] = matriz_teststipos[j + 1][2];
                    matriz_teststipos[j][3] = matriz_teststipos[j + 1][3];
                    matriz_teststipos[j][4] = matriz_teststipos[j + 1][4];

                    matriz_teststipos[j + 1][0] = auxx[0][0];
                    matriz_teststipos[j + 1][1] = auxx[0][1];
                    matriz_teststipos[j + 1][2] = auxx[0][2];
                    matriz_teststipos[j + 1][3] = auxx[0][3];
                    matriz_teststipos[j + 1][4] = auxx[0][4];
                    //cambio el texto tambien q usaremos al final
                    String stringaux = teststipos.get(j);
                    teststipos.set(j, teststipos.get(j + 1));
                    teststipos.set(j + 1, stringaux);
                }
        }



        // ordenamiento MATRIZ GRUPOS POR ACIERTOS / INTENTOS
        for (int i = 2; i < tam + 1; i++) {
            // The same hit-rate sort, applied to the group matrix and its labels.
            for (int j = 0; j < tam + 1 - i; j++)
                if ((float) matriz_testsgrupos[j][0]/(matriz_testsgrupos[j][0]+matriz_testsgrupos[j][1]+matriz_testsgrupos[j][2]+1)  > (float) matriz_testsgrupos[j + 1][0]/(matriz_testsgrupos[j + 1][0]+matriz_testsgrupos[j + 1][1]+matriz_testsgrupos[j + 1][2]+1)) {
                    auxx[0][0] = matriz_testsgrupos[j][0];
                    auxx[0][1] = matriz_testsgrupos[j][1];
                    auxx[0][2] = matriz_testsgrupos[j][2];
                    auxx[0][3] = matriz_testsgrupos[j][3];
                    auxx[0][4] = matriz_testsgrupos[j][4];

                    matriz_testsgrupos[j][0] = matriz_testsgrupos[j + 1][0];
                    matriz_testsgrupos[j][1] = matriz_testsgrupos[j + 1][1];
                    matriz_testsgrupos[j][2] = matriz_testsgrupos[j + 1][2];
                    matriz_testsgrupos[j][3] = matriz_testsgrupos[j + 1][3];
                    matriz_testsgrupos[j][4] = matriz_testsgrupos[j + 1][4];

                    matriz_testsgrupos[j + 1][0] = auxx[0][0];
                    matriz_testsgrupos[j + 1][1] = auxx[0][1];
                    matriz_testsgrupos[j + 1][2] = auxx[0][2];
                    matriz_testsgrupos[j + 1][3] = auxx[0][3];
                    matriz_testsgrupos[j + 1][4] = auxx[0][4];
                    //cambio el texto tambien q usaremos al final
                    String stringaux = testsgrupos.get(j);
                    testsgrupos.set(j, testsgrupos.get(j + 1));
                    testsgrupos.set(j + 1, stringaux);
                }
        }


        // TEST CON MENOS ACIERTOS POR EXAMENES PROPIOS Y LOS TIPOS ESPECIALES
            // PONEMOS EN EL TEXTVIEW LINKADO A CADA TIPO DE EVALUACION REALIZADA
          view=(ImageView)findViewById(R.id.imageViewcolumcor5);
          multiplosz2=60;
          // Per-type hit-rate chart, 60 px per row like the attempts chart.
          Bitmap bitmap3 =Bitmap.createBitmap( 660, tam*multiplosz2, Bitmap.Config.RGB_565);
         Canvas canvas3 = new Canvas(bitmap3);

            Paint paint3 = new Paint();
            paint3.setStyle(Paint.Style.FILL);
            paint3.setColor(Color.GRAY);
            canvas3.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

            float  percentwidth_corrects,percentwidth_incorrects;
            float percy2 = 0.0f,anchuraxx2=(tam*multiplosz2)/(tam*2f), correcta=0f,noacertado=0f,sintotal=0f;

                aquestaeslafinal=false;celda=0;
                for(int j=0;j<tam;j++) {
                   Log.d("DBTAG series numericosxxxx hasta tam matriz_testtipos", "_jind: " + j);

                    correcta=matriz_teststipos[j][0];
                    noacertado=matriz_teststipos[j][1];
                    sintotal=matriz_teststipos[j][2];

                    // Correct answers fill from the left and wrong ones from the right, leaving
                    // grey in the middle for blanks. Example: 7/2/1 gives 462 px and 132 px.
                    percentwidth_corrects=  (correcta*660f)/(correcta+noacertado+sintotal+totalcontestadas);
                    percentwidth_incorrects=  (noacertado*660f)/(correcta+noacertado+sintotal+totalcontestadas);

                    paint3.setColor(Color.GRAY);
                    canvas3.drawRect(0f,  anchuraxx2+percy2,660f,2*anchuraxx2+percy2,paint3 );
                    paint3.setColor(  Color.parseColor(getResources().getString(R.color.ultimacorrecta)));

                   // celda is set again from this new order, because the hit-rate sort moved the
                   // rows.
                   if(tipo.equals(teststipos.get(j))) {paint3.setColor(Color.parseColor(getResources().getString(R.color.accentbar))); aquestaeslafinal=true; celda=j;}
                    if(j==tam-1 && aquestaeslafinal==false) {paint3.setColor(Color.GREEN);}
                    canvas3.drawRect(0,  anchuraxx2+percy2,percentwidth_corrects,2*anchuraxx2+percy2,paint3 );
                    paint3.setColor(  Color.parseColor(getResources().getString(R.color.ultimafallada)));
                    if(j==tam-1 && aquestaeslafinal==false) {paint3.setColor(Color.RED);}
                    canvas3.drawRect(660-percentwidth_incorrects, anchuraxx2+percy2,660,2*anchuraxx2+percy2,paint3 );
                    paint3.setColor(Color.BLACK);
                    paint3.setTextSize(30);

                if (aquestaeslafinal==true) {paint3.setTextSize(35); paint3.setFakeBoldText(true);aquestaeslafinal=false;}

                int tamp=teststipos.get(j).length();
                // The percentage is worked back from the bar width; 462×100/660 gives 70.
                canvas3.drawText(  teststipos.get(j).substring(0, Math.min(caracteresmostrar,tamp))+" "+ Integer.toString((int)(percentwidth_corrects*100f/660f))+'%',2,percy2+2*anchuraxx2,paint3);

                paint3.setFakeBoldText(false);
                    percy2=percy2+2*anchuraxx2;
                }
                view.setImageBitmap(bitmap3);

            view=(ImageView)findViewById(R.id.imageViewcolumcor6);
            multiplosz2=300;
            bitmap3 =Bitmap.createBitmap( 660, multiplosz2, Bitmap.Config.RGB_565);
            canvas3 = new Canvas(bitmap3);

            paint3 = new Paint();
            paint3.setStyle(Paint.Style.FILL);
            paint3.setColor(Color.GRAY);
            canvas3.drawColor(Color.parseColor(  getResources().getString(R.color.primaryLightColor2)));

             percy2 = 0.0f;anchuraxx2=30.0f;  correcta=0f;noacertado=0f;sintotal=0f;
            aquestaeslafinal=false;
            // se mira a que grupo pertenece la celda del tipo realizado

            if(celda>15) {
                celda=4;
            } else  if(celda>=9 & celda<=14) {
                celda=2;
            } else if(celda==15 ){
                celda=3;
            } else
            if(celda>=1  & celda<=8) {
                celda=1;
            } else {
                celda=0;
            }

                for(int j=0;j<tam;j++) {
                      correcta=matriz_testsgrupos[j][0];
                    noacertado=matriz_testsgrupos[j][1];
                    sintotal=matriz_testsgrupos[j][2];

                    percentwidth_corrects=  (correcta*660f)/(correcta+noacertado+sintotal+totalcontestadas);
                    percentwidth_incorrects=  (noacertado*660f)/(correcta+noacertado+sintotal+totalcontestadas);

                    paint3.setColor(Color.GRAY);
                    canvas3.drawRect(0f,  anchuraxx2+percy2,660f,2*anchuraxx2+percy2,paint3 );
                    paint3.setColor(  Color.parseColor(getResources().getString(R.color.ultimacorrecta)));
                // Highlights the mapped group row; row 4 is drawn green and red only when it is
                // not the highlighted row.
                if(j==celda) {paint3.setColor(Color.parseColor(getResources().getString(R.color.accentbar))); aquestaeslafinal=true;}
                    if(j==4 && aquestaeslafinal==false) {paint3.setColor(Color.GREEN);}
                    canvas3.drawRect(0,  anchuraxx2+percy2,percentwidth_corrects,2*anchuraxx2+percy2,paint3 );
                    paint3.setColor(  Color.parseColor(getResources().getString(R.color.ultimafallada)));
                if(j==4 && aquestaeslafinal==false) {paint3.setColor(Color.RED);}
                    canvas3.drawRect(660-percentwidth_incorrects, anchuraxx2+percy2,660,2*anchuraxx2+percy2,paint3 );
                    paint3.setColor(Color.BLACK);
                    paint3.setTextSize(25);

                if (aquestaeslafinal==true) {paint3.setTextSize(30); paint3.setFakeBoldText(true); aquestaeslafinal=false;}

                int tamp=testsgrupos.get(j).length();
                canvas3.drawText(  testsgrupos.get(j).substring(0, Math.min(caracteresmostrar,tamp))+" "+ Integer.toString((int)(percentwidth_corrects*100f/660f))+'%',2,percy2+2*anchuraxx2,paint3);

                    paint3.setFakeBoldText(false);
                    percy2=percy2+2*anchuraxx2;
                }
            view.setImageBitmap(bitmap3);

            displayTextView =( TextView) findViewById(R.id.textViewtestplanmejora_ac1);
            // After the hit-rate sort, index 0 to 2 are the three types with the weakest ratio,
            // shown in the "ac" labels.
            displayTextView.setText(teststipos.get(0));
            if (getResources().getString(R.string.tipo_test_tipo5_2).equals( teststipos.get(0))){
                llamador_0=9992; tipo_0=R.string.tipo_test_tipo5_2_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_3).equals( teststipos.get(0))){
                llamador_0=9993; tipo_0=R.string.tipo_test_tipo5_3_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_1).equals( teststipos.get(0))){
                llamador_0=9991; tipo_0=R.string.tipo_test_tipo5_1_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_4).equals( teststipos.get(0))){
                llamador_0=9994; tipo_0=R.string.tipo_test_tipo5_4_Mejornombre_desc;
            }

            if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( teststipos.get(0))){
                llamador_0=9995; tipo_0=R.string.descripcion_ppal_opc1;
            }


            displayTextView =( TextView) findViewById(R.id.textViewtestplanmejora_ac2);
            displayTextView.setText(teststipos.get(1));
            if (getResources().getString(R.string.tipo_test_tipo5_2).equals( teststipos.get(1))){
                llamador_1=9992; tipo_1=R.string.tipo_test_tipo5_2_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_3).equals( teststipos.get(1))){
                llamador_1=9993; tipo_1=R.string.tipo_test_tipo5_3_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_1).equals( teststipos.get(1))){
                llamador_1=9991; tipo_1=R.string.tipo_test_tipo5_1_Mejornombre_desc;
            }
            if (getResources().getString(R.string.tipo_test_tipo5_4).equals( teststipos.get(1))){
                llamador_1=9994; tipo_1=R.string.tipo_test_tipo5_4_Mejornombre_desc;
            }

            if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( teststipos.get(1))){
                llamador_1=9995; tipo_1=R.string.descripcion_ppal_opc1;
            }

        displayTextView =( TextView) findViewById(R.id.textViewtestplanmejora_ac3);
        displayTextView.setText(teststipos.get(2));
        if (getResources().getString(R.string.tipo_test_tipo5_2).equals( teststipos.get(2))){
            llamador_2=9992; tipo_2=R.string.tipo_test_tipo5_2_Mejornombre_desc;
        }
        if (getResources().getString(R.string.tipo_test_tipo5_3).equals( teststipos.get(2))){
            llamador_2=9993; tipo_2=R.string.tipo_test_tipo5_3_Mejornombre_desc;
        }
        if (getResources().getString(R.string.tipo_test_tipo5_1).equals( teststipos.get(2))){
            llamador_2=9991; tipo_2=R.string.tipo_test_tipo5_1_Mejornombre_desc;
        }
        if (getResources().getString(R.string.tipo_test_tipo5_4).equals( teststipos.get(2))){
            llamador_2=9994; tipo_2=R.string.tipo_test_tipo5_4_Mejornombre_desc;
        }

        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( teststipos.get(2))){
            llamador_2=9995; tipo_2=R.string.descripcion_ppal_opc1;
        }

        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( teststipos.get(2))){
            llamador_2=9995; tipo_2=R.string.descripcion_ppal_opc1;
        }

        // Saved for the three lanzaaciertos handlers.
        tipostr_0=teststipos.get(0);
        tipostr_1=teststipos.get(1);
        tipostr_2=teststipos.get(2);


    } // FIN ONCREATE

    /**
     * Reads every stored result once. Results of the current type go into dbresultado, and every
     * result adds its counts, seconds and one attempt to the row whose label equals its type. It
     * needs tipo to be non-null, teststipos to hold tam names, and the matrix to be zeroed. A
     * result whose type matches no label is left out of the totals.
     */
    void recorredresultDB(){
        informe2="";

        cursor = MainActivity.resultados.extraeCursor();

        // moveToFirst decides whether the loop runs; on an empty cursor it returns false and
        // tamdbresult stays 0.
        cursor.moveToPosition(0);
        dbresultado = new ArrayList<ResultadoTest>();
        tamdbresult =0;
        if(cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                resultadotestpp= ResultadosDB.extraeResultadoTest(cursor);
                 if(tipo.equals(resultadotestpp.getTipotest())) {
                     dbresultado.add( resultadotestpp);
                     tamdbresult++;

                }

                //recorro la matriz de las tipos de los tests
                for(int jind=0;jind< tam;jind++) {
                    Log.d("DBTAG series numericos", teststipos.get(jind)    );
                    if (teststipos.get(jind).equals( resultadotestpp.getTipotest())) {Log.d("DBTAG series numericos", teststipos.get(jind)+"_jind: "+ jind);
                        matriz_teststipos[jind][0] = matriz_teststipos[jind][0]+resultadotestpp.getCorrectas();
                        matriz_teststipos[jind][1] = matriz_teststipos[jind][1]+resultadotestpp.getFalladas();
                        matriz_teststipos[jind][2] = matriz_teststipos[jind][2]+resultadotestpp.getNocontestadas();
                        matriz_teststipos[jind][3] = matriz_teststipos[jind][3]+resultadotestpp.getTiemposegundos();
                        matriz_teststipos[jind][4] = matriz_teststipos[jind][4]+1;
                    }
                }


                // Collects a text line per result, whatever its type.
                informe2=informe2+"\n"+resultadotestpp.toString();
                cursor.moveToNext();
            }

        }
        // The cursor is closed here, so the cursor field must not be read afterwards without
        // calling extraeCursor again.
        cursor.close();
    }

    /**
     * Opens a fresh cursor, which replaces the cursor field, and returns the record at position p
     * in extraeCursor order.
     */
    ResultadoTest resultadoPosicion(int p){
        cursor = MainActivity.resultados.extraeCursor();

        cursor.moveToPosition(p);
        return ResultadosDB.extraeResultadoTest(cursor);

    }

    /**
     * Reads a string from the default SharedPreferences, or returns defaultValue when the key is
     * absent.
     */
    public String read(String key, String defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * commit writes synchronously, so the value is stored before the next read.
     */
    public void save(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Opens the detailed report with the same extras this screen received, including the answer
     * array and timer.
     */
    public void gotoinformedetallado(View view) {
        Intent intent = new Intent(this, InformeResultadoTest.class);
        intent.putExtra("tipo",tipo);
        intent.putExtra("correctas",correctas);
        intent.putExtra("fallidas",fallidas);
        intent.putExtra("nocontestadas",nocontestadas);
        intent.putExtra("array",informe);
        intent.putExtra("timer",_secs);

        startActivityForResult(intent, 1234);
    }

    /**
     * Opens the main menu, then raises the stored launch counter by one; for example, "8" is saved
     * as "9". The other preferences are read and parsed but do not change what is saved.
     */
    public void lanzarMenuPpal(View view) {

        Intent intent = new Intent(this, MenuPpal.class);
        intent.putExtra("usuario","anonimo");
        startActivityForResult(intent, 1234);

        int newapp_depago,vecesiniciada=0,num_intersticial_int=0,umbraldisparo_intersticialint=10;
        String mensaje,num_intersticial,umbraldisparo,newappdepago;


        mensaje=  read("app_vecesiniciada","0");
        num_intersticial = read("app_vecesinformevisualizado","0");
        umbraldisparo=read("app_umbraldisparo_intersticial",Integer.toString(intersticialumb));
        newappdepago=  read("rdema_newapp_depago_mensaje","0");




        if(newappdepago != null && !newappdepago.trim().isEmpty()) {
            newapp_depago=Integer.parseInt(newappdepago);
        }
        if(mensaje != null && !mensaje.trim().isEmpty()) {
            vecesiniciada=Integer.parseInt(mensaje);
        }

        if(num_intersticial != null && !num_intersticial.trim().isEmpty()) {
            num_intersticial_int=Integer.parseInt(num_intersticial);
        }
        if(umbraldisparo != null && !umbraldisparo.trim().isEmpty()) {
            umbraldisparo_intersticialint=Integer.parseInt(umbraldisparo);
        }

        // The counter is read again just before it is raised, and the new value is written back as
        // a string.
        mensaje = read("app_vecesiniciada", "0");
        if(mensaje != null && !mensaje.trim().isEmpty()) {
            vecesiniciada=Integer.parseInt(mensaje);
        }
        vecesiniciada++;

        save("app_vecesiniciada", Integer.toString(vecesiniciada));


    }


    /**
     * Opens DescripcionTest for the weakest hit-rate type. "posicion" is the last catalogue index
     * whose category equals the name, and it is left out when nothing matches, for example for the
     * simulation label.
     */
    public void lanzaaciertos_0(View view) {
        Intent intent;
        intent = new Intent(this, DescripcionTest.class);
        intent.putExtra("usuario","anonimo");
        intent.putExtra("tipo",tipo_0);
        intent.putExtra("tipostr",tipostr_0);
        intent.putExtra("desde",3333);

        for(int i=0;i<MainActivity.testdb.lista_ids_catt4.size();i++) {
            if ((MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria().equals(tipostr_0))) {
                intent.putExtra("posicion",i);
            }
        }

        // For the simulation entry, putExtra replaces the "desde" and "tipo" values set above with
        // 9995 and the simulation description. The field is also changed, so the new value holds
        // for later taps.
        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( tipostr_0)){
            intent.putExtra("desde",9995);
            tipo_0=R.string.descripcion_ppal_opc1;
            intent.putExtra("tipo",tipo_0);

        }
        startActivityForResult(intent, 1234);
    }

    /**
     * Same as lanzaaciertos_0, for the second-weakest type.
     */
    public void lanzaaciertos_1(View view) {
        Intent intent;
        intent = new Intent(this, DescripcionTest.class);
        intent.putExtra("usuario","anonimo");
        intent.putExtra("tipo",tipo_1);
        intent.putExtra("tipostr",tipostr_1);
        intent.putExtra("desde",3333);
        for(int i=0;i<MainActivity.testdb.lista_ids_catt4.size();i++) {
            if ((MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria().equals(tipostr_1))) {
                intent.putExtra("posicion",i);
            }
        }
        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( tipostr_1)){
            intent.putExtra("desde",9995);
            tipo_1=R.string.descripcion_ppal_opc1;
            intent.putExtra("tipo",tipo_1);
        }
        startActivityForResult(intent, 1234);
    }

    /**
     * Same as lanzaaciertos_0, for the third-weakest type.
     */
    public void lanzaaciertos_2(View view) {
        Intent intent;
        intent = new Intent(this, DescripcionTest.class);
        intent.putExtra("usuario","anonimo");
        intent.putExtra("tipo",tipo_2);
        intent.putExtra("tipostr",tipostr_2);
        intent.putExtra("desde",3333);
        for(int i=0;i<MainActivity.testdb.lista_ids_catt4.size();i++) {
            if ((MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria().equals(tipostr_2))) {
                intent.putExtra("posicion",i);
            }
        }
        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( tipostr_2)){
            intent.putExtra("desde",9995);
            tipo_2=R.string.descripcion_ppal_opc1;
            intent.putExtra("tipo",tipo_2);
        }
        startActivityForResult(intent, 1234);
    }


    /**
     * Opens DescripcionTest for the least-practised type, with the same catalogue lookup and
     * simulation override as the hit-rate handlers.
     */
    public void lanzaejecutados_0(View view) {
        Intent intent;
        intent = new Intent(this, DescripcionTest.class);
        intent.putExtra("usuario","anonimo");
        intent.putExtra("tipo",tipoej_0);
        intent.putExtra("tipostr",tipostrej_0);
        intent.putExtra("desde",3333);
        for(int i=0;i<MainActivity.testdb.lista_ids_catt4.size();i++) {  Log.d("MIDEBUG descripciontestyyyyy", "en posicion k: "+i+"_tipo: "+tipostrej_0+" list: "+ MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria());
            if ((MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria().equals(tipostrej_0))) {
                intent.putExtra("posicion",i);
            }
        }

        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( tipostrej_0)){
            intent.putExtra("desde",9995);
            tipoej_0=R.string.descripcion_ppal_opc1;
            intent.putExtra("tipo",tipoej_0);
        }
        startActivityForResult(intent, 1234);
    }

    /**
     * Here "tipo" is written last, so the value sent is tipoej_1 whether or not the simulation
     * branch ran; in that branch it has just been set to the simulation description.
     */
    public void lanzaejecutados_1(View view) {
        Intent intent;
        intent = new Intent(this, DescripcionTest.class);
        intent.putExtra("desde",3333);
        for(int i=0;i<MainActivity.testdb.lista_ids_catt4.size();i++) {
            if ((MainActivity.testdb.elementot4porposicion(i).getTipo4_categoria().equals(tipostrej_1))) {
                intent.putExtra("posicion",i);
            }
        }
        if (getResources().getString(R.string.tipo_test_simulacionexamen).equals( tipostrej_1)){
            intent.putExtra("desde",9995);
            tipoej_1=R.string.descripcion_ppal_opc1;
            intent.putExtra("tipo",tipoej_1);
        }
        intent.putExtra("usuario","anonimo");
        intent.putExtra("tipo",tipoej_1);
        intent.putExtra("tipostr",tipostrej_1);
        startActivityForResult(intent, 1234);
    }

    /**
     * Copies the root view's drawing cache into a new Bitmap before turning the cache off. Turning
     * it off frees the cached image, so a copy is needed to outlive it.
     */
    public static Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG to images/share.png in the cache directory, overwriting it each
     * time. It then offers the file through the app's FileProvider with read permission granted to
     * the receiver. If writing fails, the stack trace is printed and the share still goes ahead
     * with whatever file is there.
     */
    void share(Bitmap bitmap){

        File cachePath = new File(getCacheDir(), "images");
        // mkdirs returns false when the folder already exists; the result is not checked.
        cachePath.mkdirs(); // don't forget to make the directory

        File newFile = new File(cachePath, "share.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The authority must match the FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.talvolor.testopoconstitucion.fileprovider", newFile);


          Intent myIntent = new Intent();

                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myIntent.setType("image/*");
                myIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                myIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shormessagefrommain) + " " + getResources().getString(R.string.app_name));
                myIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharedmesagefromain) + " " + getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.googlestorelink));
                myIntent.putExtra(Intent.EXTRA_STREAM, contentUri);


        try {

              // Opens a chooser; when no app can handle the send, a short toast is shown instead.
              startActivity(Intent.createChooser(myIntent, "Share Image"));

                   } catch (ActivityNotFoundException e) {
                       Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
                   }


    }

}

/*
 * Runs one multiple-choice quiz session on a single screen. onCreate reads the launch extras,
 * starts a 20-minute elapsed-time display and, by the "desde" code, asks testexec for a first
 * question from one of the id lists held by MainActivity.testdb. testexec picks an id, reads that
 * question's rows through a cursor, and places the correct answer and three wrong ones on four
 * buttons, storing the correct position in botoncorrecta. The alclicarbuton handlers record the
 * chosen button and set presionado; continuar then calls iteraciones, which scores the answer,
 * adds to the report, loads the next question and, at the question limit, opens a result or ad
 * screen with the counts. When code is 888, the ids of failed or unanswered questions are kept and
 * asked again in further rounds until none remain.
 */
package com.talvolor.testopoconstitucion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

/**
 * All session state lives in the instance fields below and is shared by onCreate, testexec,
 * iteraciones, the click handlers and the CountDownTimer callbacks. CountDownTimer delivers onTick
 * and onFinish through a Handler on the thread that created it, here the main thread, so these
 * fields are only read and written from that one thread.
 */
public class Test999_BasedonDB extends FragmentActivity{

    /**
     * Cursor over the rows of the current question; testexec reassigns it for every question and
     * closes it once the rows have been copied out.
     */
    Cursor cursor;
    /**
     * Row being read from cursor; after testexec it still holds the last row that was read.
     */
    TestLine testline;
    /**
     * One report string per scored question, built from cadenainforme in iteraciones and passed to
     * the result screen as the "array" extra.
     */
    ArrayList<String> informe;
    /**
     * Label of the current test type, passed to the result screen as the "tipo" extra; for codes
     * 99952 to 99954 it carries the exam-simulation label while the questions come from a tipo5
     * list.
     */
    String interchange;
    /**
     * First argument of the most recent testexec call, kept so the repeat round started in
     * iteraciones can reuse the same type string.
     */
    String tiporep;
    TextView mTextTimer;
    CountDownTimer temporizador;
    /**
     * Length in milliseconds of the per-question timers that testexec starts when estudiando is
     * 127; 10000 ms with 1000 ms ticks gives elapsed values from 0 to 10.
     */
    int timer_ms2=10000;
    /**
     * Ids for the category chosen through posicion_t4, filled in case 3333 of onCreate and reused
     * unchanged by iteraciones, so every question in that mode comes from the same list.
     */
    ArrayList<Integer> lista_ids_catt4_seleccion;
    /**
     * Number of entries testexec may read from lista_ids_catt4_seleccion; it must be at least 2
     * for the random pick in testexec.
     */
    int listaids_catt4_seleccion_tam=0;
    TextView displayTextView;

    /**
     * Text of the answer row marked "X" for the current question; used on the buttons, in the
     * report and in the "CORRECTA-> " labels.
     */
    String correcta="";
    int stopclock=0;
    int simulador=0;
    String tipo_test="Test";

    /**
     * Holds the "code" extra; usuario equal to 199999 makes iteraciones skip opening the result
     * screen.
     */
    int usuario=0;
    /**
     * Copy of usuario; 888 turns on repeat rounds in iteraciones and the "MODO REPETICION" prefix
     * in testexec.
     */
    int code=0;

    /**
     * 1 means study mode, set only by case 9996: every click then reveals the correct answer and
     * the lower panel stays visible. 127 starts a reveal timer for each question in testexec.
     */
    int estudiando=0;
    /**
     * Index into repeticion_id_reptouse of the question asked during a repeat round; reset to 0
     * when a round starts and only advanced while a further entry exists.
     */
    int jjrep=0;
    /**
     * Length of the session clock, 1200000 ms, that is 20 minutes.
     */
    int timer_ms=1200000;
    /**
     * Elapsed seconds written by the session clock and by the per-question timers; its last value
     * goes to the result screen as the "timer" extra.
     */
    long _secs=0;

    /**
     * Report text for the current question: testexec writes the statement and correct answer, then
     * iteraciones appends the outcome and moves the whole string into informe.
     */
    String cadenainforme="";
    /**
     * 1 once an answer has been chosen (or revealed by a timer); iteraciones scores only when it
     * is 1, and continuar clears it afterwards.
     */
    int presionado=0;

    /**
     * Number of answers after which iteraciones ends the session; 20 by default, replaced by
     * limitepreguntas_seriesiguales (50) for codes 9995 and 9996.
     */
    int limitepreguntas=20;
    int limitepreguntas_seriesiguales=50;

    /**
     * Counters of the current round; iteraciones shows them on screen and, in repeat mode, zeroes
     * them at the start of every round after adding them to the _rep totals.
     */
    int respuestascorrectas=0;
    int respuestasfallidas=0;
    int respuestasnocontestadas=0;
    String inca="PDTE";
    String incb="PDTE";
    String incc="PDTE";
    int maximo=10;
    int minimo=1;
    int maximoa0=30;
    int minimoa0=-32;
    int maximo2=20;
    int minimo2=10;
    int an=0;
    /**
     * Comes from the "desde" extra; Bundle.getInt returns 0 when the key is missing, which sends
     * both switch statements to their default branch.
     */
    Integer llamador=1;

    /**
     * Totals summed over all rounds for code 888; they replace the round counters in the extras
     * when the session ends.
     */
    int respuestascorrectas_rep=0;
    int respuestasfallidas_rep=0;
    int respuestasnocontestadas_rep=0;

    /**
     * 0 on the first pass, 1 once a repeat round has started; while 1, testexec takes the question
     * id from repeticion_id_reptouse instead of the random pick and no longer writes the statement
     * into the report.
     */
    int flag_rep=0;
    /**
     * Position of the category to load for code 3333, read from the "posicion" extra.
     */
    int posicion_t4=1;
    /**
     * Category record looked up by position in onCreate; its getTipo4_categoria value names the
     * category whose ids are loaded.
     */
    TestCategoriaT4 eltocategoriat4;

    ArrayList<String> aeiou;
    ArrayList<String> abecedario;
    ArrayList<String> equivalencias;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getExtras returns null when the intent has no extras, so the calls below assume the
        // caller always attaches the bundle.
        Bundle bundle = getIntent().getExtras();

        // The repeat lists are created before anything else because testexec reads
        // repeticion_id_reptouse when flag_rep is 1 and iteraciones adds to the others on every
        // wrong answer.
        repeticion_id = new ArrayList<Integer>();
        repeticion_id_reptouse = new ArrayList<Integer>();
        repeticion_tipo4= new ArrayList<String>();

        // The "tipo" extra is used as a string resource id for the text shown until the first
        // question loads; an id that is not a string resource makes getString throw
        // Resources.NotFoundException.
        int activitySpecificIdTest = bundle.getInt("tipo");
        // The same "code" extra fills both usuario and code, so the two fields start equal.
        usuario = bundle.getInt("code");
        code=usuario;
        tipo_test = bundle.getString("tipo_corto");
        llamador=  bundle.getInt("desde");
        posicion_t4=bundle.getInt("posicion");

        // The category record is fetched for every launch, although only case 3333 reads it.
        eltocategoriat4=MainActivity.testdb.elementot4porposicion(posicion_t4);

        informe = new ArrayList<String>();
        // A "desde" value of 2 narrows these four bounds before the layout is set.
        if(llamador==2){maximo=3; minimo=1; maximoa0=10; minimoa0=-10;}
        // super.onCreate must run before setContentView; the extras above are read from the
        // intent, which is already available before this call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testtipo999_db);

        // Initializes the Mobile Ads SDK with the app id from resources before the banner in the
        // layout is asked to load.
        MobileAds.initialize(Test999_BasedonDB.this,getString(R.string.APP_ID));

        // The AdView is found in the testtipo999_db layout, so setContentView must have run first
        // or findViewById returns null.
        mAdView = findViewById(R.id.adViewacttest);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        displayTextView = (TextView) findViewById(R.id.textViewDesc3);
        // Placeholder text shown until testexec replaces it with the first question's statement.
        String regla = getString(activitySpecificIdTest);
        displayTextView.setText(regla);

        // estudiando is still 0 here because only case 9996 below sets it, so the lower panel
        // starts hidden and case 9996 shows it again.
        if(estudiando==1){

            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutabajotest);
            ll.setVisibility(View.VISIBLE);
        }
        else{

            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayoutabajotest);
            ll.setVisibility(View.GONE);

        }
        mTextTimer = (TextView) findViewById(R.id.textViewTimer);
        // The session clock only displays elapsed time; it never ends the test, and onFinish only
        // changes the label.
        temporizador = new CountDownTimer(timer_ms, 1000) {

            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds: total seconds minus remaining whole seconds. With 1134500
                // ms left, 1134500/1000 is 1134 and 1200 - 1134 gives 66.
                _secs = (timer_ms / 1000) - (millisUntilFinished / 1000);


                int segundosmod= (int) (_secs);
                // Splits the elapsed seconds into two-digit minutes and seconds. For 66: (66 % 60)
                // / 10 = 0 and 66 % 10 = 6 give "06"; 66 / 60 = 1 gives minute digits 0 and 1, so
                // the label shows "01:06". Minutes beyond 99 would lose their hundreds digit, but
                // the clock stops at 20.
                int decenasseg=(segundosmod%60)/10;
                int unidadseg=segundosmod%10;
                int decenasmin=0;
                int unidadmin=0;
                if((segundosmod)>=60){
                    decenasmin=(segundosmod/60)/10;
                    unidadmin=(segundosmod/60)%10;
                }
                String seg=Integer.toString(decenasseg)+Integer.toString(unidadseg);
                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                mTextTimer.setText(getString(R.string.segundosparafinal)+" "+min+":"+seg);
            }

            // Reached after 20 minutes; only the label changes, and the test keeps running.
            public void onFinish() {
                mTextTimer.setText(getString(R.string.masde20minute));
            }

        }.start();

        // Chooses which id list and type string feed the first question. Each branch also sets
        // interchange, the label passed on to the result screen; iteraciones repeats the same
        // choice for every later question.
        switch (llamador) {

            // Codes 9991 to 9994 each use one tipo5 list with its own size, and query rows by id
            // and type.
            case 9991:
                interchange=getResources().getString(R.string.tipo_test_tipo5_1);
                testexec(getResources().getString(R.string.tipo_test_tipo5_1),MainActivity.testdb.gelista_ids_tipo5_1(),MainActivity.testdb.getlista_tam_tipo5_1(),getResources().getString(R.string.tipo_test_tipo5_1));
                break;
            case 9992:
                interchange=getResources().getString(R.string.tipo_test_tipo5_2);
                testexec(getResources().getString(R.string.tipo_test_tipo5_2),MainActivity.testdb.gelista_ids_tipo5_2(),MainActivity.testdb.getlista_tam_tipo5_2(),getResources().getString(R.string.tipo_test_tipo5_2));

                break;
            case 9993:
                interchange=getResources().getString(R.string.tipo_test_tipo5_3);
                testexec(getResources().getString(R.string.tipo_test_tipo5_3),MainActivity.testdb.gelista_ids_tipo5_3(),MainActivity.testdb.getlista_tam_tipo5_3(),getResources().getString(R.string.tipo_test_tipo5_3));
                break;
            case 9994:
                interchange=getResources().getString(R.string.tipo_test_tipo5_4);
                testexec(getResources().getString(R.string.tipo_test_tipo5_4),MainActivity.testdb.gelista_ids_tipo5_4(),MainActivity.testdb.getlista_tam_tipo5_4(),getResources().getString(R.string.tipo_test_tipo5_4));
                break;
            // Loads the ids for the chosen category and keeps them in fields so that iteraciones
            // can reuse the same list without asking the database again.
            case 3333:
                interchange=eltocategoriat4.getTipo4_categoria();
                lista_ids_catt4_seleccion=MainActivity.testdb.obtenerarraylistcat4(interchange);
                listaids_catt4_seleccion_tam=MainActivity.testdb.getListaids_catt4_seleccion_tam();
                testexec(interchange,lista_ids_catt4_seleccion,listaids_catt4_seleccion_tam,interchange);

                break;
            // Exam simulation over the full id list; testexec queries by id only because the type
            // string equals tipo_test_simulacionexamen.
            case 9995:
                interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                testexec(interchange,MainActivity.testdb.getLista_ids(),MainActivity.testdb.getListaids_tam(),interchange);
                // The 50-question limit is set after the first question loads; testexec does not
                // read limitepreguntas, so the order has no effect on it.
                limitepreguntas=limitepreguntas_seriesiguales;
                break;
            // Study mode: estudiando must be 1 before the first answer click so the handlers
            // reveal the correct answer, and the panel hidden above is shown again.
            case 9996:
                estudiando=1;
                final LinearLayout ll22 = (LinearLayout) findViewById(R.id.linearLayoutabajotest);
                ll22.setVisibility(View.VISIBLE);
                interchange=getResources().getString(R.string.tipo_test_modoestudio);
                testexec(interchange,MainActivity.testdb.getLista_ids(),MainActivity.testdb.getListaids_tam(),interchange);
                limitepreguntas=limitepreguntas_seriesiguales;
                break;
            // These codes label the session as an exam simulation but draw questions from a single
            // tipo5 list, queried by id and type.
            case 99952:
                interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                testexec(getResources().getString(R.string.tipo_test_tipo5_2),MainActivity.testdb.gelista_ids_tipo5_2(),MainActivity.testdb.getlista_tam_tipo5_2(),getResources().getString(R.string.tipo_test_tipo5_2));
                break;
            case 99953:
                interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                testexec(getResources().getString(R.string.tipo_test_tipo5_3),MainActivity.testdb.gelista_ids_tipo5_3(),MainActivity.testdb.getlista_tam_tipo5_3(),getResources().getString(R.string.tipo_test_tipo5_3));
                break;
            case 99954:
                interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                testexec(getResources().getString(R.string.tipo_test_tipo5_4),MainActivity.testdb.gelista_ids_tipo5_4(),MainActivity.testdb.getlista_tam_tipo5_4(),getResources().getString(R.string.tipo_test_tipo5_4));
                break;
            // Any other "desde" value, including the 0 returned for a missing extra, falls back to
            // the first tipo5 list.
            default:
                interchange=getResources().getString(R.string.tipo_test_tipo5_1);
                testexec(getResources().getString(R.string.tipo_test_tipo5_1),MainActivity.testdb.gelista_ids_tipo5_1(),MainActivity.testdb.getlista_tam_tipo5_1(),getResources().getString(R.string.tipo_test_tipo5_1));

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 20-minute clock so its onTick no longer updates the TextView of a destroyed
        // activity.
        temporizador.cancel();
    }

    /**
     * Ids of questions answered wrongly or left unanswered in the current round; iteraciones adds
     * to it and moves its content into repeticion_id_reptouse when a repeat round starts.
     */
    ArrayList<Integer> repeticion_id;
    /**
     * Ids asked during the current repeat round, read by testexec at index jjrep.
     */
    ArrayList<Integer> repeticion_id_reptouse;

    /**
     * Id and tipo4 of the question on screen, kept by testexec so iteraciones can add them to the
     * repeat lists if the answer is wrong.
     */
    int repeticion_id_temporal;
    ArrayList<String> repeticion_tipo4;
    String repeticion_tipo4temporal;

    int serietipo;
    /**
     * Shows one question. It picks an id from lista (or from the repeat list in repeat mode),
     * reads that question's rows, writes the statement and the four answers to the screen and
     * stores the correct position in botoncorrecta. tiporep is kept for later repeat rounds and
     * tipodetest decides how rows are queried; lista must hold at least lista_tam entries and
     * lista_tam must be at least 2.
     */
    protected void testexec(String tiporep,ArrayList<Integer> lista,int lista_tam,String tipodetest){
        ArrayList<TestLine> listatest=new ArrayList<TestLine>();
        this.tiporep=tiporep;

        int iterador_arraylist=0;
        int siguiente=0;

        ArrayList<String> tiporespuestas= new ArrayList<String>();

        // The do-while reads every entry up to lista_tam and leaves siguiente at the last one,
        // which is overwritten below; because the body runs at least once, an empty list throws
        // IndexOutOfBoundsException here.
        do{

            siguiente=lista.get(iterador_arraylist);

            iterador_arraylist++;

        }while(iterador_arraylist<lista_tam);

        // Random question, never the first entry of the list
        caseflag = new Random().nextInt(lista_tam-1)+1;
        siguiente=0;

        // nextInt(lista_tam-1)+1 gives indexes from 1 to lista_tam-1, so with lista_tam 5 the pick
        // is one of indexes 1 to 4. A lista_tam of 1 makes nextInt(0) throw
        // IllegalArgumentException.
        siguiente=lista.get(caseflag);


        // In a repeat round the random pick is replaced by the next stored failed id, so lista
        // only matters for the size check above.
        if(flag_rep==1){
            siguiente=repeticion_id_reptouse.get(jjrep);
        }
        String tipo5=tipodetest;

        // Exam simulation and study mode look rows up by id alone; every other type also filters
        // by the tipo5 value passed in tipodetest.
        if(tipodetest.equals(getResources().getString(R.string.tipo_test_simulacionexamen))||tipodetest.equals(getResources().getString(R.string.tipo_test_modoestudio))){

            cursor = MainActivity.testdb.extraeCursor_usingidsolo(siguiente);
        }
        else{
            cursor = MainActivity.testdb.extraeCursor_usingidandtipo4(siguiente,"_id", tipo5);
        }
        // Positions on the first row so extraeTestLine reads the question's first row; the loop
        // below relies on that row's tipo5 and tipo4 as the reference values.
        cursor.moveToFirst();
        testline= MainActivity.testdb.extraeTestLine(cursor);
        // Saved before the loop advances the cursor, so they describe the question as a whole
        // rather than its last row.
        repeticion_id_temporal=testline.get_id();
        repeticion_tipo4temporal=testline.getTipo4();

        // Rows are taken only while id, tipo5 and tipo4 all match the first row, which stops the
        // loop at the next question's rows when the cursor returns more than one question.
        String lacat = testline.getTipo5();
        String respuesta="";
        int contador=0;
        // Collects the question text and its four answers from consecutive rows
        while(testline.get_id()==siguiente&&testline.getTipo5().equals(lacat)&&testline.getTipo4().equals(repeticion_tipo4temporal)){
            listatest.add(testline);

            // Rows marked "P" are statement text and are joined in order; all other rows are
            // answers, counted in contador.
            if ("P".equals(testline.getP_o_R())) {
                respuesta=respuesta+ testline.getTEXTO();
            }
            else {
                // The answer marked "X" becomes correcta and all others go to tiporespuestas.
                // Example: rows P, R marked X, R, R, R give one statement, correcta from the
                // second row, three wrong answers and contador 4.
                if ("X".equals(testline.getCORRECTA())) {
                    correcta = testline.getTEXTO();
                } else {
                    tiporespuestas.add(testline.getTEXTO());
                }
                contador++;
            }

            // After the fourth answer row contador is 4 and the loop breaks without reading
            // another row.
            cursor.moveToNext();
            if(cursor!=null&&contador<4){
                testline= MainActivity.testdb.extraeTestLine(cursor);

            }
            else{
                break;
            }
        }
        // Every row needed has been copied into respuesta, correcta and tiporespuestas, so the
        // cursor can be closed before the screen is updated.
        cursor.close();

        displayTextView = (TextView) findViewById(R.id.textViewDesc3);
        // Code 888 prefixes the statement with "MODO REPETICION".
        if(code==888){ displayTextView.setText("MODO REPETICION"+"\n"+respuesta);}
        else{displayTextView.setText(respuesta);}

        // Exactly the first three wrong answers are used; fewer than three makes get throw
        // IndexOutOfBoundsException and any extra ones are never shown.
        String r1 = tiporespuestas.get(0);
        String r2= tiporespuestas.get(1);
        String r3 = tiporespuestas.get(2);


        // The statement header is written only on the first pass; iteraciones completes the "Tu
        // respuesta fue" line with the outcome of the click.
        if(flag_rep==0) {
            cadenainforme = cadenainforme + "Enunciado: ##" + respuesta + "##\n" +
                    "   -Respuesta Correcta--> " + correcta + "\n" +
                    "   -Tu respuesta fue ..... ";
        }
        // Picks the layout that places the correct answer among the buttons
        caseflag = new Random().nextInt(6)+1;

        if (caseflag != 99) {
            // Each case fills buttont31 to buttont34 with a different order of correcta and r1,
            // r2, r3 and sets botoncorrecta to the position of correcta: 1 is buttont31 on
            // card_viewmops2, 2 is buttont32 on card_viewmops3, 3 is buttont33 on card_viewmops444
            // and 4 is buttont34 on card_viewmops46. The click handlers and iteraciones rely on
            // that pairing.
            switch (caseflag) {
                case 1:

                    // Order for case 1: r1, r2, correcta, r3, so the correct answer is in position
                    // 3.
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(r1);


                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(r2);


                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(correcta);
                    // When estudiando is 127 a 10-second timer starts for this question; each tick
                    // redraws a progress strip and onFinish highlights and labels the correct
                    // answer as if it had been clicked.
                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                // Elapsed seconds of this question's timer; it writes the shared
                                // _secs field, the same one the session clock updates.
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                // Each tick builds a new 1000 by 140 RGB_565 bitmap, paints it and
                                // hands it to the ImageView at the end of onTick.
                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                // Colour resources are read as text and parsed with
                                // Color.parseColor, which accepts the #RRGGBB and #AARRGGBB forms;
                                // @SuppressLint("ResourceType") silences the lint check on passing
                                // a colour id to getString.
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                // One white dot at x 70 is always drawn, and further dots at x 170
                                // to 970 appear as the seconds pass. The tests compare a long with
                                // a double, so _secs > 2.000000001 first holds at 3; with _secs 4
                                // the dots at 70, 170 and 270 are drawn.
                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }
                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops444);
                                    int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            // When the 10 seconds end, the card of position 3 gets the correct
                            // colour, the button shows "CORRECTA-> " and the text, the panel
                            // appears and presionado becomes 1 so continuar will score this
                            // question.
                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops444);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont33);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();

                    }
                    // Tells iteraciones and the click handlers that position 3 holds correcta.
                    botoncorrecta=3;
                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(r3);

                    break;
                // Order for case 2: correcta, r1, r2, r3; the reveal timer works on buttont31 and
                // card_viewmops2.
                case 2:
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(correcta);

                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }

                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops2);
                                    final int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView = (TextView) findViewById(R.id.buttont31);
                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            // On finish, position 1 is highlighted and labelled and presionado is
                            // set so continuar can score the question.
                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops2);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont31);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();



                    }
                    // Position 1 holds correcta in this layout.
                    botoncorrecta=1;


                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(r1);



                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(r2);

                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(r3);


                    break;
                // Order for case 3: r2, r1, r3, correcta; the correct answer is in position 4, on
                // card_viewmops46.
                case 3:
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(r2);

                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(r1);

                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(r3);

                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(correcta);
                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }
                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops46);
                                    int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView = (TextView) findViewById(R.id.buttont34);
                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            // On finish, position 4 is highlighted and labelled.
                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops46);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont34);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();



                    }
                    // Position 4 holds correcta in this layout.
                    botoncorrecta=4;

                    break;
                // Order for case 4: r2, correcta, r1, r3; position 2 is buttont32 on
                // card_viewmops3.
                case 4:
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(r2);

                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(correcta);
                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }

                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops3);
                                    int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView = (TextView) findViewById(R.id.buttont32);
                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            // On finish, position 2 is highlighted and labelled.
                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops3);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont32);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();

                    }

                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(r1);


                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(r3);
                    // Position 2 holds correcta in this layout.
                    botoncorrecta=2;

                    break;
                // Order for case 5: r3, correcta, r1, r2; it uses the same position 2 views as
                // case 4 with the wrong answers in another order.
                case 5:
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(r3);

                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(correcta);
                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }

                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops3);
                                    int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView = (TextView) findViewById(R.id.buttont32);
                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops3);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont32);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();


                    }

                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(r1);


                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(r2);
                    // Position 2 holds correcta in this layout too.
                    botoncorrecta=2;

                    break;
                // Order for case 6: r3, r2, correcta, r1; the correct answer is in position 3, on
                // card_viewmops444.
                case 6:
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(r3);

                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(r2);

                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(correcta);
                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }
                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops444);
                                    int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            // On finish, position 3 is highlighted and labelled.
                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops444);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont33);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();


                    }

                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(r1);
                    // Position 3 holds correcta in this layout.
                    botoncorrecta=3;
                    break;
                // Order for case 7: r3, r2, r1, correcta; the correct answer is in position 4.
                case 7:
                    displayTextView = (TextView) findViewById(R.id.buttont31);
                    displayTextView.setText(r3);

                    displayTextView = (TextView) findViewById(R.id.buttont32);
                    displayTextView.setText(r2);

                    displayTextView = (TextView) findViewById(R.id.buttont33);
                    displayTextView.setText(r1);

                    displayTextView = (TextView) findViewById(R.id.buttont34);
                    displayTextView.setText(correcta);
                    if(estudiando==127){
                        new CountDownTimer(timer_ms2, 1000) {

                            @SuppressLint("ResourceType")
                            public void onTick(long millisUntilFinished) {
                                _secs = (timer_ms2 / 1000) - (millisUntilFinished / 1000);


                                int segundosmod= (int) (_secs);
                                int decenasseg=(segundosmod%60)/10;
                                int unidadseg=segundosmod%10;
                                int decenasmin=0;
                                int unidadmin=0;
                                if((segundosmod)>=60){
                                    decenasmin=(segundosmod/60)/10;
                                    unidadmin=(segundosmod/60)%10;
                                }
                                String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                                String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                                ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                                //THE CANVAS
                                Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                                Canvas canvas = new Canvas(bg);
                                Paint paint = new Paint();
                                String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                                canvas.drawColor(Color.parseColor(colorinterforme));
                                paint.setColor(Color.parseColor(colorinterforme2));
                                paint.setStyle(Paint.Style.FILL);

                                canvas.drawRect(0,0,1000, 140, paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setStyle(Paint.Style.FILL);

                                colorinterforme=getResources().getString(R.color.primaryLightColor2);
                                canvas.drawColor(Color.parseColor(colorinterforme));
                                float ir=30;

                                canvas.drawCircle(70, 70, ir, paint);
                                if(_secs>1.000000001){
                                    canvas.drawCircle(70, 70, ir, paint);
                                }
                                if(_secs>2.000000001){
                                    canvas.drawCircle(170, 70, ir, paint);
                                }
                                if(_secs>3.000000001){
                                    canvas.drawCircle(270, 70, ir, paint);
                                }
                                if(_secs>4.00000001){
                                    canvas.drawCircle(370, 70, ir, paint);
                                }
                                if(_secs>5.00000001){
                                    canvas.drawCircle(470, 70, ir, paint);
                                }
                                if(_secs>6.00000001){
                                    canvas.drawCircle(570, 70, ir, paint);
                                }
                                if(_secs>7.00000001){
                                    canvas.drawCircle(670, 70, ir, paint);
                                }
                                if(_secs>8.00000001){
                                    canvas.drawCircle(770, 70, ir, paint);
                                }
                                if(_secs>9.00000001){
                                    canvas.drawCircle(870, 70, ir, paint);
                                }
                                if(_secs>10.00000001){
                                    canvas.drawCircle(970, 70, ir, paint);
                                }
                                if(_secs==11&&stopclock!=100){
                                    final CardView view = (CardView) findViewById(R.id.card_viewmops46);
                                    int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                    view.setCardBackgroundColor(color);

                                    final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                    ll.setVisibility(View.VISIBLE);

                                    displayTextView = (TextView) findViewById(R.id.buttont34);
                                    displayTextView.setText("CORRECTA-> "+correcta);
                                    presionado=1;

                                }
                                iv.setImageBitmap(bg);
                            }

                            public void onFinish() {
                                final CardView view = (CardView) findViewById(R.id.card_viewmops46);
                                int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                                view.setCardBackgroundColor(color);

                                displayTextView = (TextView) findViewById(R.id.buttont34);
                                displayTextView.setText("CORRECTA-> "+correcta);

                                final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                                ll.setVisibility(View.VISIBLE);
                                presionado=1;
                            }
                        }.start();


                    }
                    // Position 4 holds correcta in this layout.
                    botoncorrecta=4;

                    break;


            }
        }
        else{
            // Fixed layout for a caseflag of 99: r1, r2, the correct answer already labelled
            // "CORRECTA-> " in position 3, and r3 last.
            displayTextView = (TextView) findViewById(R.id.buttont31);
            displayTextView.setText(r1);


            displayTextView = (TextView) findViewById(R.id.buttont32);
            displayTextView.setText(r2);


            displayTextView = (TextView) findViewById(R.id.buttont33);
            displayTextView.setText("CORRECTA-> "+correcta);
            if(estudiando==127){
                new CountDownTimer(timer_ms2, 1000) {

                    @SuppressLint("ResourceType")
                    public void onTick(long millisUntilFinished) {
                        _secs = (timer_ms / 1000) - (millisUntilFinished / 1000);


                        int segundosmod= (int) (_secs);
                        int decenasseg=(segundosmod%60)/10;
                        int unidadseg=segundosmod%10;
                        int decenasmin=0;
                        int unidadmin=0;
                        if((segundosmod)>=60){
                            decenasmin=(segundosmod/60)/10;
                            unidadmin=(segundosmod/60)%10;
                        }
                        String seg= Integer.toString(decenasseg)+Integer.toString(unidadseg);
                        String min=Integer.toString(decenasmin)+Integer.toString(unidadmin);

                        ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                        //THE CANVAS
                        iv.setImageResource(android.R.color.transparent);
                        iv.setImageBitmap(null);
                        iv.destroyDrawingCache();
                        Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bg);
                        Paint paint = new Paint();
                        String colorinterforme=getResources().getString(R.color.primaryLightColor2);
                        String colorinterforme2=getResources().getString(R.color.primaryDarkColor2);

                        paint.setColor(Color.parseColor("#FFFFFF"));
                        paint.setStyle(Paint.Style.FILL);

                        canvas.drawColor(Color.parseColor(colorinterforme));

                        colorinterforme=getResources().getString(R.color.primaryLightColor2);


                        float ir=30;

                        canvas.drawCircle(70, 70, ir, paint);
                        if(_secs>1.000000001){
                            canvas.drawCircle(70, 70, ir, paint);
                        }
                        if(_secs>2.000000001){
                            canvas.drawCircle(170, 70, ir, paint);
                        }
                        if(_secs>3.000000001){
                            canvas.drawCircle(270, 70, ir, paint);
                        }
                        if(_secs>4.00000001){
                            canvas.drawCircle(370, 70, ir, paint);
                        }
                        if(_secs>5.00000001){
                            canvas.drawCircle(470, 70, ir, paint);
                        }
                        if(_secs>6.00000001){
                            canvas.drawCircle(570, 70, ir, paint);
                        }
                        if(_secs>7.00000001){
                            canvas.drawCircle(670, 70, ir, paint);
                        }
                        if(_secs>8.00000001){
                            canvas.drawCircle(770, 70, ir, paint);
                        }
                        if(_secs>9.00000001){
                            canvas.drawCircle(870, 70, ir, paint);
                        }
                        if(_secs>10.00000001){
                            canvas.drawCircle(970, 70, ir, paint);
                        }

                        if(_secs==11&&stopclock!=100){
                            final CardView view = (CardView) findViewById(R.id.card_viewmops444);
                            int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                            view.setCardBackgroundColor(color);

                            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                            ll.setVisibility(View.VISIBLE);

                            presionado=1;
                            colorinterforme=getResources().getString(R.color.primaryLightColor2);
                            colorinterforme2=getResources().getString(R.color.primaryDarkColor2);
                            paint.setColor(Color.parseColor(colorinterforme2));
                            canvas.drawCircle(70, 70, ir, paint);
                            canvas.drawCircle(170, 70, ir, paint);
                            canvas.drawCircle(270, 70, ir, paint);
                            canvas.drawCircle(370, 70, ir, paint);
                            canvas.drawCircle(470, 70, ir, paint);
                            canvas.drawCircle(570, 70, ir, paint);
                            canvas.drawCircle(670, 70, ir, paint);
                            canvas.drawCircle(770, 70, ir, paint);
                            canvas.drawCircle(870, 70, ir, paint);
                            canvas.drawCircle(970, 70, ir, paint);

                        }
                        iv.setImageBitmap(bg);
                    }

                    // On finish this layout highlights card_viewmops444, shows the panel, sets
                    // presionado and draws dark dots of radius 70 spaced 200 apart.
                    public void onFinish() {
                        final CardView view = (CardView) findViewById(R.id.card_viewmops444);
                        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
                        view.setCardBackgroundColor(color);

                        final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
                        ll.setVisibility(View.VISIBLE);

                        ImageView iv = (ImageView) findViewById(R.id.imageViewabajotest);
                        //THE CANVAS
                        iv.setImageResource(android.R.color.transparent);

                        String colorinterforme=getResources().getString(R.color.primaryDarkColor2);
                        String colorinterforme2=getResources().getString(R.color.primaryLightColor2);
                        String colorinterforme22=  getResources().getString(R.color.primaryDarkColor2);

                        Bitmap bg = Bitmap.createBitmap(1000, 140, Bitmap.Config.RGB_565);

                        Canvas canvas = new Canvas(bg);
                        Paint paint = new Paint();

                        paint.setColor(Color.parseColor(colorinterforme22));



                        float ir=70;

                        canvas.drawCircle(70, 70, ir, paint);
                        canvas.drawCircle(70+200, 70, ir, paint);
                        canvas.drawCircle(70+400, 70, ir, paint);
                        canvas.drawCircle(70+600, 70, ir, paint);
                        canvas.drawCircle(70+800, 70, ir, paint);
                        canvas.drawCircle(70+1000, 70, ir, paint);
                        canvas.drawCircle(70+1200, 70, ir, paint);
                        canvas.drawCircle(70+1400, 70, ir, paint);
                        canvas.drawCircle(70+1600, 70, ir, paint);
                        canvas.drawCircle(70+1800, 70, ir, paint);
                        presionado=1;


                        iv.setImageBitmap(bg);

                    }
                }.start();
            }
            // Position 3 holds correcta in the fixed layout.
            botoncorrecta =3;
            displayTextView = (TextView) findViewById(R.id.buttont34);
            displayTextView.setText(r3);
        }


    }

    /**
     * Reads a string from the app's default SharedPreferences, returning defaultValue when the key
     * is absent.
     */
    public String read(String key, String defaultValue) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Writes a string to the default SharedPreferences.
     */
    public void save(String key, String value) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded; the
        // result is not checked here.
        editor.commit();

    }


    /**
     * Scores the last answer and moves the session on. botoncorrect is the clicked position (1 to
     * 4, or 5 for no answer) and is compared with botoncorrecta. After updating counters and
     * report it loads the next question, may start a repeat round for code 888, and at the end
     * opens the result or ad screen and finishes the activity.
     */
    protected void iteraciones(int botoncorrect){


        // Nothing happens unless an answer was chosen or revealed, so continuar without a click
        // neither scores nor advances.
        if(presionado==1) {
            int iterarusuario_tipo_test=0;
            // A match means the clicked position holds correcta; the outcome text is appended to
            // the report line begun in testexec.
            if(botoncorrect==botoncorrecta){
                respuestascorrectas=respuestascorrectas+1;
                cadenainforme=cadenainforme+getResources().getString(R.string.correcta)+"\n";

            }
            else{
                // Any non-matching click, including button 5, queues the question's id and tipo4
                // for a possible repeat round.
                repeticion_id.add(repeticion_id_temporal);
                repeticion_tipo4.add(repeticion_tipo4temporal);
                // Button 5 counts as unanswered rather than failed.
                if(botoncorrect==5){
                    respuestasnocontestadas=respuestasnocontestadas+1;
                    cadenainforme=cadenainforme+getResources().getString(R.string.nocontestada)+"\n";
                }else{
                    respuestasfallidas=respuestasfallidas+1;
                    cadenainforme=cadenainforme+getResources().getString(R.string.fallida)+"\n";
                }

            }

            // Refreshes the three counters on screen with the current round's values.
            displayTextView = (TextView) findViewById(R.id.textViewcorrectast3);
            displayTextView.setText(getResources().getString(R.string.TestTipo1_RespCorr)+Integer.toString(respuestascorrectas));
            displayTextView = (TextView) findViewById(R.id.textViewincorrectast3);
            displayTextView.setText(getResources().getString(R.string.TestTipo1_RespFall)+Integer.toString(respuestasfallidas));
            displayTextView = (TextView) findViewById(R.id.textViewNCt3);
            displayTextView.setText(getResources().getString(R.string.nocontestadas)+Integer.toString(respuestasnocontestadas));



            // The next question is chosen by the same launch code as in onCreate.
            iterarusuario_tipo_test=llamador;


            // The loop body ends with presionado = 0, so it runs at most once per call. The check
            // uses <=, so with a limit of 20 a question is still loaded when the 20th answer has
            // been scored; the end test further down then closes the activity at exactly that
            // count.
            while(respuestascorrectas+respuestasfallidas+respuestasnocontestadas<=limitepreguntas&&presionado==1){

                switch (iterarusuario_tipo_test) {
                    case 9991:
                        interchange = getResources().getString(R.string.tipo_test_tipo5_1);
                        // In a repeat round jjrep moves to the next stored id only if one exists;
                        // at the last entry it stays there.
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }
                        testexec(getResources().getString(R.string.tipo_test_tipo5_1),MainActivity.testdb.gelista_ids_tipo5_1(),MainActivity.testdb.getlista_tam_tipo5_1(),getResources().getString(R.string.tipo_test_tipo5_1));
                        break;
                    case 9992:
                        interchange = getResources().getString(R.string.tipo_test_tipo5_2);
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }
                        testexec(getResources().getString(R.string.tipo_test_tipo5_2),MainActivity.testdb.gelista_ids_tipo5_2(),MainActivity.testdb.getlista_tam_tipo5_2(),getResources().getString(R.string.tipo_test_tipo5_2));

                        break;
                    case 9993:
                        interchange = getResources().getString(R.string.tipo_test_tipo5_3);
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }
                        testexec(getResources().getString(R.string.tipo_test_tipo5_3),MainActivity.testdb.gelista_ids_tipo5_3(),MainActivity.testdb.getlista_tam_tipo5_3(),getResources().getString(R.string.tipo_test_tipo5_3));
                        break;
                    case 9994:
                        interchange = getResources().getString(R.string.tipo_test_tipo5_4);
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }
                        testexec(getResources().getString(R.string.tipo_test_tipo5_4),MainActivity.testdb.gelista_ids_tipo5_4(),MainActivity.testdb.getlista_tam_tipo5_4(),getResources().getString(R.string.tipo_test_tipo5_4));
                        break;
                    // Reuses the category list loaded in onCreate instead of querying again.
                    case 3333:
                        interchange=eltocategoriat4.getTipo4_categoria();
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }
                        testexec(interchange,lista_ids_catt4_seleccion,listaids_catt4_seleccion_tam,interchange);


                        break;
                    // Exam simulation keeps the 50-question limit set in onCreate.
                    case 9995:
                        interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }

                        testexec(interchange,MainActivity.testdb.getLista_ids(),MainActivity.testdb.getListaids_tam(),interchange);

                        limitepreguntas=limitepreguntas_seriesiguales;
                        break;
                    case 9996:
                        interchange=getResources().getString(R.string.tipo_test_modoestudio);
                        if(flag_rep==1){
                            if(repeticion_id_reptouse.size()>jjrep+1){
                                jjrep=jjrep+1;
                            }
                        }
                        testexec(interchange,MainActivity.testdb.getLista_ids(),MainActivity.testdb.getListaids_tam(),interchange);

                        limitepreguntas=limitepreguntas_seriesiguales;
                        break;
                    // These codes, like 99962 to 99964 below, do not advance jjrep, so in a repeat
                    // round testexec keeps reading the same stored index.
                    case 99952:
                        interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_2),MainActivity.testdb.gelista_ids_tipo5_2(),MainActivity.testdb.getlista_tam_tipo5_2(),getResources().getString(R.string.tipo_test_tipo5_2));
                        break;
                    case 99953:
                        interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_3),MainActivity.testdb.gelista_ids_tipo5_3(),MainActivity.testdb.getlista_tam_tipo5_3(),getResources().getString(R.string.tipo_test_tipo5_3));
                        break;
                    case 99954:
                        interchange=getResources().getString(R.string.tipo_test_simulacionexamen);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_4),MainActivity.testdb.gelista_ids_tipo5_4(),MainActivity.testdb.getlista_tam_tipo5_4(),getResources().getString(R.string.tipo_test_tipo5_4));
                        break;
                    // Codes 99962 to 99964 only have a branch here; in onCreate they fall to the
                    // default branch, so their first question comes from the first tipo5 list.
                    case 99962:
                        interchange=getResources().getString(R.string.tipo_test_modoestudio);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_2),MainActivity.testdb.gelista_ids_tipo5_2(),MainActivity.testdb.getlista_tam_tipo5_2(),getResources().getString(R.string.tipo_test_tipo5_2));
                        break;
                    case 99963:
                        interchange=getResources().getString(R.string.tipo_test_modoestudio);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_3),MainActivity.testdb.gelista_ids_tipo5_3(),MainActivity.testdb.getlista_tam_tipo5_3(),getResources().getString(R.string.tipo_test_tipo5_3));
                        break;
                    case 99964:
                        interchange=getResources().getString(R.string.tipo_test_modoestudio);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_4),MainActivity.testdb.gelista_ids_tipo5_4(),MainActivity.testdb.getlista_tam_tipo5_4(),getResources().getString(R.string.tipo_test_tipo5_4));
                        break;
                    default:
                        interchange=getResources().getString(R.string.tipo_test_tipo5_1);
                        testexec(getResources().getString(R.string.tipo_test_tipo5_1),MainActivity.testdb.gelista_ids_tipo5_1(),MainActivity.testdb.getlista_tam_tipo5_1(),getResources().getString(R.string.tipo_test_tipo5_1));

                }

                // Clears the flag that keeps the loop going; continuar clears it again after this
                // method returns.
                presionado=0;
            }

            // Size of the list that decides whether another repeat round is needed: the failures
            // of this round, or the current repeat list once in repeat mode.
            int arraylistdevueltatam=repeticion_id.size();
            if(flag_rep==1){
                arraylistdevueltatam=repeticion_id_reptouse.size();
            }
            // Starts a new round with the questions that were failed or left unanswered
            if((respuestascorrectas+respuestasfallidas+respuestasnocontestadas==limitepreguntas&&code==888)||
                    (respuestascorrectas+respuestasfallidas+respuestasnocontestadas==repeticion_id_reptouse.size())){
                // For code other than 888 the repeat list stays empty while the count after an
                // answer is at least 1, so this block runs only for code 888. Example with limit
                // 20: 20 answers with 5 wrong add this round's counts to the totals, move the 5
                // ids into the repeat list and start a 5-question round; after those 5 answers the
                // count equals the list size and the still-failed ids start another round.
                respuestascorrectas_rep=respuestascorrectas_rep+respuestascorrectas;
                respuestasfallidas_rep=respuestasfallidas_rep+respuestasfallidas;
                respuestasnocontestadas_rep=respuestasnocontestadas_rep+respuestasnocontestadas;
                cadenainforme=cadenainforme+"\n"+"##MODO REPETICION## \n Respuestas Correctas: "+respuestascorrectas+" Respuestas Fallidas: "+respuestasfallidas+" Respuestas No contestadas"+respuestasnocontestadas+"\n";
                respuestascorrectas=0;
                respuestasfallidas=0;
                respuestasnocontestadas=0;
                // From here on testexec takes question ids from repeticion_id_reptouse.
                flag_rep=1;
                // The new round's list replaces the old one, and the source lists are emptied so
                // only failures of the new round are collected.
                repeticion_id_reptouse.clear();
                for(int ijk=0;ijk<repeticion_id.size();ijk++){
                    repeticion_id_reptouse.add(repeticion_id.get(ijk));
                }
                repeticion_id.clear();
                repeticion_tipo4.clear();
                arraylistdevueltatam=repeticion_id_reptouse.size();
                // The new round starts at the first stored id.
                jjrep=0;
                // the round asks the new list from its first question, not the one drawn before it was made
                if(arraylistdevueltatam>0){testexec(tiporep,MainActivity.testdb.getLista_ids(),MainActivity.testdb.getListaids_tam(),tiporep);}

            }
            // Each scored question adds one entry to the report, even in repeat rounds where
            // testexec writes no statement header.
            informe.add(cadenainforme);
            cadenainforme="";


            // Ends the session: for other codes when the answer count reaches the limit, for code
            // 888 once a repeat round leaves no failed ids. Example: a repeat round of 3 answered
            // correctly leaves the list empty, so arraylistdevueltatam is 0 and the result screen
            // opens.
            if((respuestascorrectas+respuestasfallidas+respuestasnocontestadas==limitepreguntas&&code!=888)||(arraylistdevueltatam==0&&code==888&&flag_rep==1)){
                // Code 888 reports the totals of all rounds rather than those of the last round.
                if(code==888){
                    respuestascorrectas=respuestascorrectas_rep;
                    respuestasfallidas=respuestasfallidas_rep;
                    respuestasnocontestadas=respuestasnocontestadas_rep;
                }
                // A usuario of 199999 skips the whole block, so no result screen is opened and the
                // activity is not finished here.
                if(usuario!=199999){

                    // Both counters are stored as strings; an empty value is treated as 0, but a
                    // non-numeric value makes Integer.parseInt throw NumberFormatException.
                    String veces_informe_visualizado_forzado_anuncio = read("app_vecesinformevisualizadoforzadoanuncio", "0");
                    String veces_iniciada = read("app_vecesiniciada", "0");
                    int vecesinici=0;

                    if (veces_iniciada==null|| veces_iniciada.trim().isEmpty()) {
                    } else {
                        vecesinici=Integer.parseInt(veces_iniciada);
                    }
                    int contadorforzadoanuncio=0;

                    if (veces_informe_visualizado_forzado_anuncio==null|| veces_informe_visualizado_forzado_anuncio.trim().isEmpty()) {
                    } else {
                        contadorforzadoanuncio=Integer.parseInt(veces_informe_visualizado_forzado_anuncio);
                    }
                    // Counts this result view towards the forced-ad threshold.
                    contadorforzadoanuncio=contadorforzadoanuncio+1;


                    String informesvisibles_valor= read("informesvisibles", "0");
                    int informesvisibles_valposint=0;

                    // An empty stored value counts as 1, which selects the result screen in the
                    // last branch below.
                    if(informesvisibles_valor==null|| informesvisibles_valor.trim().isEmpty()){
                        informesvisibles_valposint=1;
                    }
                    else{
                        informesvisibles_valposint=Integer.parseInt(informesvisibles_valor);
                    }


                    Intent myIntent;


                    // Below the launch threshold the result screen always opens. When vecesinici
                    // equals the threshold exactly, neither this test (<) nor the next one (>)
                    // holds, so the choice falls to informesvisibles.
                    if(vecesinici<MainActivity.umbraliniciadasdisparoanuncioforzado){

                        myIntent = new Intent(this, InformeResultadoprimario.class);
                    }else {
                        // Both sides of the non-short-circuit & are evaluated; for booleans it
                        // gives the same result as &&. Showing the forced ad resets the view
                        // counter to 0.
                        if (contadorforzadoanuncio > MainActivity.umbraldisparoanuncioforzado & vecesinici > MainActivity.umbraliniciadasdisparoanuncioforzado) {
                            myIntent = new Intent(this, AnuncioForzado.class);
                            save("app_vecesinformevisualizadoforzadoanuncio", "0");
                            contadorforzadoanuncio=0;

                        } else {
                            // A stored value of 1 shows the result screen; any other number shows
                            // the forced-ad screen.
                            if (informesvisibles_valposint == 1) {

                                myIntent = new Intent(this, InformeResultadoprimario.class);
                            }
                            else{

                                myIntent = new Intent(this, AnuncioForzado.class);

                            }
                        }
                    }

                    // Stores the counter after every result view, 0 right after a forced ad.
                    save("app_vecesinformevisualizadoforzadoanuncio", Integer.toString(contadorforzadoanuncio));

                    // The result screen receives the counts, the per-question report, the last
                    // elapsed seconds, the type label and the launch code.
                    myIntent.putExtra("correctas", respuestascorrectas);
                    myIntent.putExtra("fallidas", respuestasfallidas);
                    myIntent.putExtra("nocontestadas", respuestasnocontestadas);
                    myIntent.putExtra("array", informe);
                    myIntent.putExtra("timer", _secs);
                    myIntent.putExtra("tipo", interchange);
                    myIntent.putExtra("llamador", llamador);


                    // For code 99964 no screen is started, but the activity still finishes.
                    if(llamador!=99964){
                        startActivityForResult(myIntent, 1234);}
                    finish();
                }

            }

        }

    }


    /**
     * Click handler for position 1. It records the choice for continuar, highlights card_viewmops2
     * and resets the other four cards; outside study mode it shows the continue bar, and in study
     * mode it also highlights and labels the correct position.
     */
    public void alclicarbuton1(View v) {

        // Setting presionado is what lets iteraciones score the click when continuar runs.
        presionado=1;
        boton_continuar=1;
        CardView buttonc= (CardView) findViewById(R.id.card_viewmops2);
        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops3);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops444);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops46);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops4);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        // Outside study mode only the continue bar appears and the correct answer stays hidden
        // until the next question.
        if(estudiando!=1) {
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayouttestabajo);
            ll.setVisibility(View.VISIBLE);
        }
        // Maps botoncorrecta to its text and card with the same pairing testexec uses; the default
        // branch covers values outside 1 to 4.
        if(estudiando==1){
            switch (botoncorrecta){
                case 1:displayTextView = (TextView) findViewById(R.id.buttont31);
                    buttonc = (CardView) findViewById(R.id.card_viewmops2);
                    break;
                case 2:displayTextView = (TextView) findViewById(R.id.buttont32);
                    buttonc = (CardView) findViewById(R.id.card_viewmops3);
                    break;
                case 3:displayTextView = (TextView) findViewById(R.id.buttont33);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);
                    break;
                case 4:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops46);
                    break;
                default:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);

            }


            // The correct card is recoloured after the clicked one, so if the click was right its
            // highlight is replaced by the correct colour.
            int colora=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
            buttonc.setCardBackgroundColor(colora);


            displayTextView.setText("CORRECTA-> "+correcta);
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
            ll.setVisibility(View.VISIBLE);
            presionado=1;
        }


    }

    /**
     * Click handler for position 2, card_viewmops3; same steps as alclicarbuton1.
     */
    public void alclicarbuton2(View v) {

        presionado=1;
        CardView buttonc= (CardView) findViewById(R.id.card_viewmops2);
        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops3);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops444);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops46);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops4);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        // boton_continuar is set after the colours here, but it is read only later by continuar,
        // so the order does not matter.
        boton_continuar=2;
        if(estudiando!=1) {
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayouttestabajo);
            ll.setVisibility(View.VISIBLE);
        }
        if(estudiando==1){
            switch (botoncorrecta){
                case 1:displayTextView = (TextView) findViewById(R.id.buttont31);
                    buttonc = (CardView) findViewById(R.id.card_viewmops2);
                    break;
                case 2:displayTextView = (TextView) findViewById(R.id.buttont32);
                    buttonc = (CardView) findViewById(R.id.card_viewmops3);
                    break;
                case 3:displayTextView = (TextView) findViewById(R.id.buttont33);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);
                    break;
                case 4:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops46);
                    break;
                default:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);

            }


            int colora=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
            buttonc.setCardBackgroundColor(colora);


            displayTextView.setText("CORRECTA-> "+correcta);
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
            ll.setVisibility(View.VISIBLE);
            presionado=1;
        }


    }

    /**
     * Click handler for position 3, card_viewmops444; same steps as alclicarbuton1.
     */
    public void alclicarbuton3(View v) {

        presionado=1;
        boton_continuar=3;
        CardView buttonc= (CardView) findViewById(R.id.card_viewmops2);
        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops3);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops444);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops46);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops4);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        if(estudiando!=1) {
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayouttestabajo);
            ll.setVisibility(View.VISIBLE);
        }
        if(estudiando==1){
            switch (botoncorrecta){
                case 1:displayTextView = (TextView) findViewById(R.id.buttont31);
                    buttonc = (CardView) findViewById(R.id.card_viewmops2);
                    break;
                case 2:displayTextView = (TextView) findViewById(R.id.buttont32);
                    buttonc = (CardView) findViewById(R.id.card_viewmops3);
                    break;
                case 3:displayTextView = (TextView) findViewById(R.id.buttont33);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);
                    break;
                case 4:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops46);
                    break;
                default:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);

            }


            int colora=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
            buttonc.setCardBackgroundColor(colora);


            displayTextView.setText("CORRECTA-> "+correcta);
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
            ll.setVisibility(View.VISIBLE);
            presionado=1;
        }


    }

    /**
     * Click handler for position 4, card_viewmops46; same steps as alclicarbuton1.
     */
    public void alclicarbuton4(View v) {

        presionado=1;
        CardView buttonc= (CardView) findViewById(R.id.card_viewmops2);
        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops3);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops444);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops46);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops4);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        boton_continuar=4;

        if(estudiando!=1) {
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayouttestabajo);
            ll.setVisibility(View.VISIBLE);
        }
        if(estudiando==1){
            switch (botoncorrecta){
                case 1:displayTextView = (TextView) findViewById(R.id.buttont31);
                    buttonc = (CardView) findViewById(R.id.card_viewmops2);
                    break;
                case 2:displayTextView = (TextView) findViewById(R.id.buttont32);
                    buttonc = (CardView) findViewById(R.id.card_viewmops3);
                    break;
                case 3:displayTextView = (TextView) findViewById(R.id.buttont33);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);
                    break;
                case 4:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops46);
                    break;
                default:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);

            }


            int colora=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
            buttonc.setCardBackgroundColor(colora);


            displayTextView.setText("CORRECTA-> "+correcta);
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
            ll.setVisibility(View.VISIBLE);
            presionado=1;
        }


    }

    /**
     * Click handler for the fifth card, card_viewmops4; value 5 never matches botoncorrecta, so
     * iteraciones counts it as unanswered.
     */
    public void alclicarbuton5(View v) {

        presionado=1;
        boton_continuar=5;
        CardView buttonc= (CardView) findViewById(R.id.card_viewmops2);
        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops3);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops444);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops46);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops4);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct));
        buttonc.setCardBackgroundColor(color);

        if(estudiando!=1) {
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayouttestabajo);
            ll.setVisibility(View.VISIBLE);
        }
        if(estudiando==1){
            switch (botoncorrecta){
                case 1:displayTextView = (TextView) findViewById(R.id.buttont31);
                    buttonc = (CardView) findViewById(R.id.card_viewmops2);
                    break;
                case 2:displayTextView = (TextView) findViewById(R.id.buttont32);
                    buttonc = (CardView) findViewById(R.id.card_viewmops3);
                    break;
                case 3:displayTextView = (TextView) findViewById(R.id.buttont33);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);
                    break;
                case 4:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops46);
                    break;
                default:displayTextView = (TextView) findViewById(R.id.buttont34);
                    buttonc = (CardView) findViewById(R.id.card_viewmops444);

            }


            int colora=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest_correct2));
            buttonc.setCardBackgroundColor(colora);


            displayTextView.setText("CORRECTA-> "+correcta);
            final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
            ll.setVisibility(View.VISIBLE);
            presionado=1;
        }


    }

    /**
     * Moves to the next question: scores the stored choice first, then resets the cards and hides
     * both panels for the question that iteraciones has just loaded.
     */
    public void continuar(View v) {
        // Must run before presionado is cleared below, because iteraciones scores only while
        // presionado is 1.
        iteraciones(boton_continuar);

        CardView buttonc= (CardView) findViewById(R.id.card_viewmops2);
        int color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops3);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops444);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops46);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        buttonc= (CardView) findViewById(R.id.card_viewmops4);
        color=Color.parseColor(getResources().getString(R.color.colorBotonBackgroundtest));
        buttonc.setCardBackgroundColor(color);

        // Clears the answered state so a second continuar without a new click does nothing.
        presionado=0;
        final LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayouttestabajo);
        ll.setVisibility(View.GONE);
        final LinearLayout ll77 = (LinearLayout) findViewById(R.id.linearLayout477abajotest);
        ll77.setVisibility(View.GONE);
    }

    /**
     * Position last clicked (1 to 5), handed by continuar to iteraciones.
     */
    int boton_continuar;

    int a0;
    int k0;
    /**
     * Banner view from the layout; loaded once in onCreate.
     */
    private AdView mAdView;
    /**
     * Position (1 to 4) holding correcta for the question on screen, set by testexec.
     */
    int botoncorrecta;
    /**
     * Used twice per question in testexec: first as the random index into the id list, then as the
     * layout number 1 to 6.
     */
    int caseflag;
}

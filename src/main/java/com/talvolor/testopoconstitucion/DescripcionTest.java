/*
 * Shows a waiting screen before a test starts. It displays a description taken from the launching
 * intent's extras, a random quote drawn from 129 string resources, and a banner ad. An 18-second
 * CountDownTimer then redraws an elapsed-time clock and a row of dots on every tick. At the tick
 * where 11 whole seconds have elapsed, empezarTestSerie opens the next screen, which it picks by
 * the caller code, and finishes this activity. The shared stopclock flag stops further launches
 * once a launch has run or the activity has been paused, and onDestroy cancels the timer.
 */
package com.talvolor.testopoconstitucion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

public class DescripcionTest extends AppCompatActivity {

    /**
     * Points first at the description view and later at the quote view; empezarTestSerie looks the
     * description view up again before writing to it.
     */
    TextView displayTextView;
    TextView mTextTimer;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    CountDownTimer temporizador;
    /**
     * Reassigned on every tick and passed to empezarTestSerie, which ignores it.
     */
    ImageView view;


    // Banner de publicidad
    private AdView mAdView;

    /**
     * Copied from the "desde" extra; it selects the branch in empezarTestSerie, and 3333 also
     * replaces the description text with tipostr.
     */
    int llamador = 0;
    String tipostr = "";
    /**
     * 100 means the timer must not launch the test again; onPause and empezarTestSerie set it, and
     * nothing in this class clears it.
     */
    int stopclock = 0;
    /**
     * Total countdown length; with 1000 ms ticks this gives about 18 ticks, enough to reach the
     * launch at 11 seconds.
     */
    int timer_ms = 18000;
    /**
     * Whole seconds elapsed since the timer started, written by onTick and read by the dot drawing
     * and the launch check.
     */
    long _secs = 0;
    /**
     * After onCreate this holds only 888 or 1999, and several branches of empezarTestSerie forward
     * it unchanged.
     */
    int code = 1999;
    int posicion = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, because every getString or getInt below is
        // called on this bundle.
        Bundle bundle = getIntent().getExtras();
        tipostr = bundle.getString("tipostr");
        int tipo = bundle.getInt("tipo");
        llamador = bundle.getInt("desde");
        code = bundle.getInt("code");
        posicion = bundle.getInt("posicion");
        // Any incoming value other than 888, including a missing extra (0), is normalised to 1999.
        if (code == 888) {
            code = 888;
        } else {
            code = 1999;
        }

// The log runs before super.onCreate; it only reads fields set just above.
Log.d("MIDEBUG", "en menu descripcion " + llamador);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.descripciontest);

        // Runs even when llamador is 3333, so "tipo" must always name a real string resource; a
        // missing extra reads as 0 and getString(0) throws Resources.NotFoundException.
        String str = getString(tipo);
        if (llamador == 3333) {str = tipostr;}
        displayTextView = (TextView) findViewById(R.id.textDescripcionTest);


        displayTextView.setText(str);

        // Inicializa la publicidad
        MobileAds.initialize(this, getString(R.string.APP_ID));
        // + Carga el adView PUBLICIDAD
        mAdView = (AdView) findViewById(R.id.adViewactdesc);
        // + Declaras el "Objeto" mediante el cual se comporta la publicidad al hacer cada llamada
        AdRequest adRequest = new AdRequest.Builder().build();
        // + Cargas la publicidad dictada por objeto "adRequest" en la Vista "mAdView"
        mAdView.loadAd(adRequest);




        // Frase célebre aleatoria
        ArrayList<String> frase = new ArrayList<>();
        // The list holds frasescelebres_1 through frasescelebres_129 in order, so a list index i
        // maps to resource number i + 1.
        frase.add(getResources().getString(R.string.frasescelebres_1));
        frase.add(getResources().getString(R.string.frasescelebres_2));
        frase.add(getResources().getString(R.string.frasescelebres_3));
        frase.add(getResources().getString(R.string.frasescelebres_4));
        frase.add(getResources().getString(R.string.frasescelebres_5));
        frase.add(getResources().getString(R.string.frasescelebres_6));
        frase.add(getResources().getString(R.string.frasescelebres_7));
        frase.add(getResources().getString(R.string.frasescelebres_8));
        frase.add(getResources().getString(R.string.frasescelebres_9));
        frase.add(getResources().getString(R.string.frasescelebres_10));
        frase.add(getResources().getString(R.string.frasescelebres_11));
        frase.add(getResources().getString(R.string.frasescelebres_12));
        frase.add(getResources().getString(R.string.frasescelebres_13));
        frase.add(getResources().getString(R.string.frasescelebres_14));
        frase.add(getResources().getString(R.string.frasescelebres_15));
        frase.add(getResources().getString(R.string.frasescelebres_16));
        frase.add(getResources().getString(R.string.frasescelebres_17));
        frase.add(getResources().getString(R.string.frasescelebres_18));
        frase.add(getResources().getString(R.string.frasescelebres_19));
        frase.add(getResources().getString(R.string.frasescelebres_20));
        frase.add(getResources().getString(R.string.frasescelebres_21));
        frase.add(getResources().getString(R.string.frasescelebres_22));
        frase.add(getResources().getString(R.string.frasescelebres_23));
        frase.add(getResources().getString(R.string.frasescelebres_24));
        frase.add(getResources().getString(R.string.frasescelebres_25));
        frase.add(getResources().getString(R.string.frasescelebres_26));
        frase.add(getResources().getString(R.string.frasescelebres_27));
        frase.add(getResources().getString(R.string.frasescelebres_28));
        frase.add(getResources().getString(R.string.frasescelebres_29));
        frase.add(getResources().getString(R.string.frasescelebres_30));
        frase.add(getResources().getString(R.string.frasescelebres_31));
        frase.add(getResources().getString(R.string.frasescelebres_32));
        frase.add(getResources().getString(R.string.frasescelebres_33));
        frase.add(getResources().getString(R.string.frasescelebres_34));
        frase.add(getResources().getString(R.string.frasescelebres_35));
        frase.add(getResources().getString(R.string.frasescelebres_36));
        frase.add(getResources().getString(R.string.frasescelebres_37));
        frase.add(getResources().getString(R.string.frasescelebres_38));
        frase.add(getResources().getString(R.string.frasescelebres_39));
        frase.add(getResources().getString(R.string.frasescelebres_40));
        frase.add(getResources().getString(R.string.frasescelebres_41));
        frase.add(getResources().getString(R.string.frasescelebres_42));
        frase.add(getResources().getString(R.string.frasescelebres_43));
        frase.add(getResources().getString(R.string.frasescelebres_44));
        frase.add(getResources().getString(R.string.frasescelebres_45));
        frase.add(getResources().getString(R.string.frasescelebres_46));
        frase.add(getResources().getString(R.string.frasescelebres_47));
        frase.add(getResources().getString(R.string.frasescelebres_48));
        frase.add(getResources().getString(R.string.frasescelebres_49));
        frase.add(getResources().getString(R.string.frasescelebres_50));
        frase.add(getResources().getString(R.string.frasescelebres_51));
        frase.add(getResources().getString(R.string.frasescelebres_52));
        frase.add(getResources().getString(R.string.frasescelebres_53));
        frase.add(getResources().getString(R.string.frasescelebres_54));
        frase.add(getResources().getString(R.string.frasescelebres_55));
        frase.add(getResources().getString(R.string.frasescelebres_56));
        frase.add(getResources().getString(R.string.frasescelebres_57));
        frase.add(getResources().getString(R.string.frasescelebres_58));
        frase.add(getResources().getString(R.string.frasescelebres_59));
        frase.add(getResources().getString(R.string.frasescelebres_60));
        frase.add(getResources().getString(R.string.frasescelebres_61));
        frase.add(getResources().getString(R.string.frasescelebres_62));
        frase.add(getResources().getString(R.string.frasescelebres_63));
        frase.add(getResources().getString(R.string.frasescelebres_64));
        frase.add(getResources().getString(R.string.frasescelebres_65));
        frase.add(getResources().getString(R.string.frasescelebres_66));
        frase.add(getResources().getString(R.string.frasescelebres_67));
        frase.add(getResources().getString(R.string.frasescelebres_68));
        frase.add(getResources().getString(R.string.frasescelebres_69));
        frase.add(getResources().getString(R.string.frasescelebres_70));
        frase.add(getResources().getString(R.string.frasescelebres_71));
        frase.add(getResources().getString(R.string.frasescelebres_72));
        frase.add(getResources().getString(R.string.frasescelebres_73));
        frase.add(getResources().getString(R.string.frasescelebres_74));
        frase.add(getResources().getString(R.string.frasescelebres_75));
        frase.add(getResources().getString(R.string.frasescelebres_76));
        frase.add(getResources().getString(R.string.frasescelebres_77));
        frase.add(getResources().getString(R.string.frasescelebres_78));
        frase.add(getResources().getString(R.string.frasescelebres_79));
        frase.add(getResources().getString(R.string.frasescelebres_80));
        frase.add(getResources().getString(R.string.frasescelebres_81));
        frase.add(getResources().getString(R.string.frasescelebres_82));
        frase.add(getResources().getString(R.string.frasescelebres_83));
        frase.add(getResources().getString(R.string.frasescelebres_84));
        frase.add(getResources().getString(R.string.frasescelebres_85));
        frase.add(getResources().getString(R.string.frasescelebres_86));
        frase.add(getResources().getString(R.string.frasescelebres_87));
        frase.add(getResources().getString(R.string.frasescelebres_88));
        frase.add(getResources().getString(R.string.frasescelebres_89));
        frase.add(getResources().getString(R.string.frasescelebres_90));
        frase.add(getResources().getString(R.string.frasescelebres_91));
        frase.add(getResources().getString(R.string.frasescelebres_92));
        frase.add(getResources().getString(R.string.frasescelebres_93));
        frase.add(getResources().getString(R.string.frasescelebres_94));
        frase.add(getResources().getString(R.string.frasescelebres_95));
        frase.add(getResources().getString(R.string.frasescelebres_96));
        frase.add(getResources().getString(R.string.frasescelebres_97));
        frase.add(getResources().getString(R.string.frasescelebres_98));
        frase.add(getResources().getString(R.string.frasescelebres_99));
        frase.add(getResources().getString(R.string.frasescelebres_100));

        frase.add(getResources().getString(R.string.frasescelebres_101));
        frase.add(getResources().getString(R.string.frasescelebres_102));
        frase.add(getResources().getString(R.string.frasescelebres_103));
        frase.add(getResources().getString(R.string.frasescelebres_104));
        frase.add(getResources().getString(R.string.frasescelebres_105));
        frase.add(getResources().getString(R.string.frasescelebres_106));
        frase.add(getResources().getString(R.string.frasescelebres_107));
        frase.add(getResources().getString(R.string.frasescelebres_108));
        frase.add(getResources().getString(R.string.frasescelebres_109));
        frase.add(getResources().getString(R.string.frasescelebres_110));
        frase.add(getResources().getString(R.string.frasescelebres_111));
        frase.add(getResources().getString(R.string.frasescelebres_112));
        frase.add(getResources().getString(R.string.frasescelebres_113));
        frase.add(getResources().getString(R.string.frasescelebres_114));
        frase.add(getResources().getString(R.string.frasescelebres_115));
        frase.add(getResources().getString(R.string.frasescelebres_116));
        frase.add(getResources().getString(R.string.frasescelebres_117));
        frase.add(getResources().getString(R.string.frasescelebres_118));
        frase.add(getResources().getString(R.string.frasescelebres_119));
        frase.add(getResources().getString(R.string.frasescelebres_120));
        frase.add(getResources().getString(R.string.frasescelebres_121));
        frase.add(getResources().getString(R.string.frasescelebres_122));
        frase.add(getResources().getString(R.string.frasescelebres_123));
        frase.add(getResources().getString(R.string.frasescelebres_124));
        frase.add(getResources().getString(R.string.frasescelebres_125));
        frase.add(getResources().getString(R.string.frasescelebres_126));
        frase.add(getResources().getString(R.string.frasescelebres_127));
        frase.add(getResources().getString(R.string.frasescelebres_128));
        frase.add(getResources().getString(R.string.frasescelebres_129));




        Random rand = new Random();
        // nextInt(size) returns 0 to 128 here, so every quote can be picked and the index is
        // always valid.
        int n = rand.nextInt(frase.size());


        // Reusing the field means that from here on displayTextView refers to the quote view, not
        // the description.
        displayTextView = (TextView) findViewById(R.id.textViewFrase2);
        displayTextView.setText(frase.get(n));


        // The clock view is stored before the timer starts because onTick and onFinish both write
        // to it.
        mTextTimer = (TextView) findViewById(R.id.relojaux);

        // inicio timer

        temporizador = new CountDownTimer(timer_ms, 1000) {
            // Runs about once a second while the timer runs; each tick rebuilds the clock text and
            // the dot bitmap from scratch and may launch the test.
            @Override
            @SuppressLint("ResourceType")
            public void onTick(long tiempo_millis) {
                String minstr, segstr;
                int seg, decse, minu, decmi;
                int seg000, min000;
                // Whole seconds remaining are subtracted from the 18 in total; with 12400 ms left,
                // 12400 / 1000 = 12, so _secs = 18 - 12 = 6.
                _secs = timer_ms / 1000 - tiempo_millis / 1000;
                seg000 = (int) _secs;

                // Despite its name, min000 first holds the seconds within the current minute;
                // decse and seg are its tens and units digits.
                min000 = seg000 % 60;
                decse = min000 / 10;
                seg = min000 % 10;

                // The minutes branch only matters from 60 elapsed seconds; for 75 it gives "01"
                // and the seconds part "15", shown as 01:15, but the 18-second timer stays in the
                // else branch.
                if (seg000 >= 60) {
                    min000 = seg000 / 60;
                    decmi = min000 / 10;
                    minu = min000 % 10;
                }
                else {
                    decmi = 0;
                    minu = 0;
                }

                // Building each part from two separate digits keeps a leading zero, so 6 seconds
                // shows as "06".
                segstr = String.valueOf(decse) + String.valueOf(seg);
                minstr = String.valueOf(decmi) + String.valueOf(minu);

                // The clock counts up from zero and shows elapsed time, not the time left.
                mTextTimer.setText(getString(R.string.segundosparafinal) + " " + minstr + ":" + segstr);


                // The lookup runs on every tick, so the same ImageView gets a new bitmap each
                // second.
                view = (ImageView) findViewById(R.id.imageViewDescr);
                // The 1000 x 140 size fits ten circles of radius 30 whose centres run from x = 70
                // to x = 970, so the last one ends exactly at the right edge.
                Bitmap bitmap = Bitmap.createBitmap(1000, 140,
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();

                // Reading a color resource with getString returns its hex text, which
                // Color.parseColor then converts; the ResourceType lint suppression on onTick
                // covers this call.
                String primaryLightColor = getResources().getString(R.color.primaryLightColor2);

                paint.setColor(Color.parseColor("#FFFFFF"));
                paint.setStyle(Paint.Style.FILL);

                // Filling the whole canvas first clears the circles of earlier ticks, since a new
                // bitmap is made anyway.
                canvas.drawColor(Color.parseColor(primaryLightColor));


                // poslin is the x of the next circle, which moves right by dialux (100) after each
                // check.
                int poslin = 70, dialux = 100;


                // The first circle is always drawn, so at least one dot shows from the first tick.
                canvas.drawCircle(poslin, 70, 30, paint);
                if (_secs > 1) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                // Position k (k = 2 to 10, at x = 70 + 100 * (k - 1)) needs _secs > k; at _secs =
                // 5 only positions 1 to 4 show, and from 11 all ten do.
                if (_secs > 2) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 3) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 4) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 5) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 6) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 7)  canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 8) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 9) canvas.drawCircle(poslin, 70, 30, paint);
                poslin += dialux;
                if (_secs > 10) canvas.drawCircle(poslin, 70, 30, paint);

                // lanza el test
                if (_secs == 11 && stopclock != 100) {
                    // The launch needs _secs to be exactly 11 and stopclock not yet 100, so it
                    // happens at most once; a pause before that tick stops the automatic launch
                    // altogether.
                    empezarTestSerie(view);


                }

                // The bitmap is still attached after a launch; finish() has been requested but the
                // view stays live until the activity is destroyed.
                view.setImageBitmap(bitmap);

            }

            // Runs only if the activity still exists when the 18 seconds end, which is the case
            // when no launch has happened, for example after a pause.
            @Override
            public void onFinish() {
                mTextTimer.setText(getString(R.string.masde20minute));
            }
        }.start();
    } // end onCreate

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer from launching the test while the screen is not in front; the timer
        // itself keeps ticking and redrawing.
        stopclock = 100;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps later ticks from touching the views of a destroyed activity or starting
        // a launch from it.
        temporizador.cancel();
    }

    /**
     * Builds the intent for the next screen from llamador, starts it and finishes this activity;
     * it is called from onTick, and its View parameter is unused.
     */
    public void empezarTestSerie(View mView) {
        Intent mIntent;
        // Set first so any later tick cannot start a second launch.
        stopclock = 100;

        switch (llamador) {
            // The only branch that forwards tipostr and posicion; the "tipo" it sends is a fixed
            // resource, not the one this screen received.
            case 3333: mIntent = new Intent(this, Test999_BasedonDB.class);
                Log.d("MIDEBUG descripciontestyyyyy", "en posicion: "+posicion+"_tipo: "+tipostr+" llamador: "+ llamador);
                mIntent.putExtra("tipo", R.string.descripcion_teoriadenavegacion);
                mIntent.putExtra("tipostr", tipostr);
                mIntent.putExtra("code", code);
                mIntent.putExtra("usuario", 3333);
                mIntent.putExtra("desde", 3333);
                mIntent.putExtra("posicion", posicion);
                // displayTextView points at the quote view by now, so the description view is
                // looked up again before tipostr is written to it.
                displayTextView = (TextView) findViewById(R.id.textDescripcionTest);
                displayTextView.setText(tipostr);
                break;
            // Branches 12 and 888 open Menu_especificos with a fixed code of their own instead of
            // the field code.
            case 12: mIntent = new Intent(this, Menu_especificos.class);
                mIntent.putExtra("tipo", R.string.descripcion_ppal_opc2);
                mIntent.putExtra("code", 1999);
                mIntent.putExtra("usuario", 12);
                mIntent.putExtra("desde", 12);
                break;
            case 888: mIntent = new Intent(this, Menu_especificos.class);
                mIntent.putExtra("tipo", R.string.descripcion_test_pruebaconrepeticiones);
                mIntent.putExtra("code", 888);
                mIntent.putExtra("usuario", 888);
                mIntent.putExtra("desde", 888);
                break;
            // Branches 9991 to 9994 differ only in the description resource and in the usuario and
            // desde values, which always equal the case value; each forwards the field code, which
            // is 888 or 1999.
            case 9991: mIntent = new Intent(this, Test999_BasedonDB.class);
                mIntent.putExtra("tipo", R.string.descripcion_testsingles);
                mIntent.putExtra("code", code);
                mIntent.putExtra("usuario", 9991);
                mIntent.putExtra("desde", 9991);
                break;
            case 9992:  mIntent = new Intent(this, Test999_BasedonDB.class);
                mIntent.putExtra("tipo", R.string.descripcion_testsmeteo);
                mIntent.putExtra("code", code);
                mIntent.putExtra("usuario", 9992);
                mIntent.putExtra("desde", 9992);
                break;
            case 9993:  mIntent = new Intent(this, Test999_BasedonDB.class);
                mIntent.putExtra("tipo", R.string.descripcion_calculosdenavegacion);
                mIntent.putExtra("code", code);
                mIntent.putExtra("usuario", 9993);
                mIntent.putExtra("desde", 9993);
                break;
            case 9994:  mIntent = new Intent(this, Test999_BasedonDB.class);
                mIntent.putExtra("tipo", R.string.descripcion_teoriadenavegacion);
                mIntent.putExtra("code", code);
                mIntent.putExtra("usuario", 9994);
                mIntent.putExtra("desde", 9994);
                break;
            // Branches 9995 and 9996 send their own case value as code, ignoring the normalised
            // field.
            case 9995:  mIntent = new Intent(this, Test999_BasedonDB.class);
                mIntent.putExtra("tipo", R.string.descripcion_ppal_opc1);
                mIntent.putExtra("code", 9995);
                mIntent.putExtra("usuario", 9995);
                mIntent.putExtra("desde", 9995);
                break;
            case 9996:  mIntent = new Intent(this, Test999_BasedonDB.class);
                mIntent.putExtra("tipo", R.string.descripcion_ppal_opc4);
                mIntent.putExtra("code", 9996);
                mIntent.putExtra("usuario", 9996);
                mIntent.putExtra("desde", 9996);
                break;

            // Any other caller value, including 0 when the "desde" extra is missing, gets a
            // numeric-series test with code 1999, reported as caller 9991.
            default: mIntent = new Intent(this, Test999_BasedonDB.class);

                mIntent.putExtra("tipo", R.string.serienumerica);
                mIntent.putExtra("code", 1999);
                mIntent.putExtra("usuario", 9991);
                mIntent.putExtra("desde", 9991);

                break;
        }

        // Since finish() follows at once, this activity is gone before any result could come back,
        // so request code 1234 is never handled here.
        startActivityForResult(mIntent, 1234);

        // Finishing leads to onDestroy, which cancels the timer, so no more ticks run after the
        // launch.
        finish();
    }


}

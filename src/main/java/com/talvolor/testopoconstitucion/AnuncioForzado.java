/*
 * Shows a banner ad and offers a rewarded video, then forwards the counts, caller code, type and
 * timer it received to InformeResultadoprimario or returns to MenuPpal. onCreate copies those
 * extras into a prepared intent for the report. The informesvisibles preference decides whether
 * reports are reachable: when it reads 0 and the caller is not 666, the menu opens at once.
 * Closing the banner ad opens the report, or the menu for caller 666, and closing the rewarded
 * video returns to the menu. Clicking the banner or showing the video stores 1 so that reports
 * become available.
 */
package com.talvolor.testopoconstitucion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

public class AnuncioForzado extends AppCompatActivity implements
        RewardedVideoAdListener {

    public Cursor cursor;

    private AdView mAdView;

    int llamador_0=1999;
    /**
     * Sent as the desde extra to MenuPpal by both methods that return to the menu.
     */
    int llamador_1=1999;
    int llamador_2=1999;

    int llamadorej_0=1999;
    int llamadorej_1=1999;

    int tipo_0=R.string.menu_ppal_simulador;
    /**
     * A string resource id, not text; it is sent as the int extra tipo to MenuPpal.
     */
    int tipo_1=R.string.menu_ppal_simulador;
    int tipo_2=R.string.menu_ppal_simulador;

    int tipoej_0=R.string.menu_ppal_simulador;
    int tipoej_1=R.string.menu_ppal_simulador;

    int tam=5;

    ArrayList<String> informe;
    ArrayList<String> teststipos;
    ArrayList<String> testsgrupos;
    ArrayList<ResultadoTest> dbresultado;
    ArrayList<String> dbaux;


    int[][] matriz_teststipos=new int[tam][5];
    int[][] matriz_testsgrupos=new int[tam][5];
    int[][] auxx=new int[1][5];

    ResultadoTest resultadotestpp,resultadotestinforme;

    Context anunciocontext;

    int tamdbresult=0;

    String informeconv;
    String informe2;

    long _secs;

    int umbraldisparoIntersticil_Iniciadas=8;
    int intersticialumb = 5;

    ImageView view;


    TextView displayTextView;
    Intent in;

    String app_flag_informesvisibles;


    int correctas = 0;
    int fallidas = 0;
    int nocontestadas = 0;
    String tipo = "prov";
    int llamador = 0;

    int code = 1999;



    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        // The starting intent must carry extras, or getExtras() returns null and this first read
        // throws. Missing int keys read as 0 and a missing tipo reads as null.
        correctas = extras.getInt("correctas");
        fallidas = extras.getInt("fallidas");
        nocontestadas = extras.getInt("nocontestadas");
        llamador = extras.getInt("llamador");
        tipo = extras.getString("tipo");
        _secs = extras.getLong("timer");

        in = new Intent(this,
                InformeResultadoprimario.class);
        in.putExtra("correctas", correctas);
        in.putExtra("fallidas", fallidas);
        in.putExtra("nocontestadas", nocontestadas);
        in.putExtra("timer", _secs);
        in.putExtra("tipo", tipo);
        in.putExtra("llamador", llamador);

        // The default "0" applies when the key was never saved, so a first run takes the menu path
        // below. parseInt throws NumberFormatException on a stored non-numeric value.
        app_flag_informesvisibles = read("informesvisibles", "0");
        int i;

        // Sin valor guardado se consideran visibles los informes
        if(app_flag_informesvisibles == null || app_flag_informesvisibles.trim().isEmpty()){
            i  = 1;
        }else{
            i=Integer.parseInt(app_flag_informesvisibles);
        }

        // Caller 666 bypasses this check. For other callers with reports off, the menu is started
        // but onCreate continues, so this activity is still set up behind it.
        if (llamador != 666) {
            if (i == 0) {
                volveramain(mAdView);
            }
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.anuncioforzado);

        anunciocontext = this;

        // Initialised before the rewarded instance is fetched and before either ad is requested.
        MobileAds.initialize(this,getString(R.string.APP_ID));


        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();

        // Carga el anuncio en el banner
        mAdView = findViewById(R.id.adViewforzado);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                // The same 666 split as at start-up: that caller returns to the menu, and every
                // other caller goes on to the report intent built from the extras.
                if (llamador == 666) {
                    volveramainlimpiando(mAdView);
                } else {
                    // Debemos pasar al informe

                    startActivityForResult(in, 1234);

                }
            }


            @Override
            public void onAdClicked() {
                // A banner click unlocks reports for later runs by storing 1.
                save("informesvisibles", Integer.toString(1));
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Releases both ad objects before the superclass teardown.
        mRewardedVideoAd.destroy(this);
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Turns reports off by storing 0, then opens MenuPpal as the anonymous user with request code
     * 1234. This activity is not finished here.
     */
    public void volveramain(View view) {

        save("informesvisibles", Integer.toString(0));


        Intent intent = new Intent(AnuncioForzado.this, MenuPpal.class);
        intent.putExtra("usuario", "anonimo");
        intent.putExtra("tipo", tipo_1);
        intent.putExtra("desde", llamador_1);

        startActivityForResult(intent, 1234);

    }




    /**
     * Same navigation as volveramain, but it leaves the informesvisibles preference unchanged.
     */
    public void volveramainlimpiando(View view) {

        Intent intent = new Intent(AnuncioForzado.this, MenuPpal.class);
        intent.putExtra("usuario", "anonimo");
        intent.putExtra("tipo", tipo_1);
        intent.putExtra("desde", llamador_1);

        startActivityForResult(intent, 1234);

    }
    /******** ANUNCIOS RECOMPENSADOS ***********/
    private RewardedVideoAd mRewardedVideoAd;



    public String read(String key,String defaultValue){
        SharedPreferences ums= PreferenceManager.getDefaultSharedPreferences(this);
        String message=ums.getString(key, defaultValue);
        return message;
    }

    public void save(String key,String value){
        SharedPreferences.Editor ume= PreferenceManager.getDefaultSharedPreferences(this).edit();
        ume.putString(key, value);
        // commit writes synchronously, so a read made right after it sees the new value.
        ume.commit();

    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(this.getString(R.string.ADMOB_ID_recompensado),
                new AdRequest.Builder().build());
    }


    /**
     * Does nothing until the rewarded video has loaded. Once the video is shown, reports are
     * marked visible even if it is closed before any reward.
     */
    public void veerrecomepensado(View view) {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            save("informesvisibles", Integer.toString(1));

        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the rewarded video always returns to the menu, whether or not a reward was
        // granted.
        volveramainlimpiando(mAdView);

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        // Only a message; the unlock was already stored when the video was shown.
        Toast.makeText(this, "Activado acceso a informes", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    /******** fin de anuncios recompensados ******/

}

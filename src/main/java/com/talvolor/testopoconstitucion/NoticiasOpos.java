/*
 * Shows a news list that is unlocked by watching a rewarded video ad, plus a keyword search over
 * the list and a screenshot-sharing action. Two default-preference strings control access:
 * "noticiasactivas", where 1 unlocks the list, and "noticiasvisualizadas", a counter that onResume
 * raises on each visit. Once that counter passes MainActivity.UMBRAL_noticiasvisibles while the
 * list is unlocked, onResume locks it again. onRewarded and volveramainlimpiando set the flag to 1
 * and the counter back to 1, then finish the activity. Both the list and the search call into the
 * shared MainActivity.noticiamaindb before a new AdaptadorNoticias is attached to the
 * RecyclerView.
 */
package com.talvolor.testopoconstitucion;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;

public class NoticiasOpos extends AppCompatActivity implements RewardedVideoAdListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set to this activity in onCreate and onResume; the tap listener built in lanzarbusqueda uses
     * it as the Intent context.
     */
    Context micontxt;
    /**
     * Latest search text: the TextWatchers keep it current and lanzarbusqueda passes it to
     * buscarDB.
     */
    String editstringtext;
    EditText etxtText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    public static AdaptadorNoticias adaptador;
    /**
     * 1 when the list may be shown, 0 otherwise; rebuilt from preferences on every onCreate and
     * onResume.
     */
    int flag_noticiasvisibles=0;
    /**
     * Public and static so other classes can read it; only lanzarbusqueda sets it to 1, while
     * onCreate, onResume and quitarbusqueda reset it to 0.
     */
    public static int FLAGBUSQUEDAACTIVA=0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main_noticias, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for the two handled items so the event stops here; any other id goes to the
        // superclass.
        int id=item.getItemId();


            if(id == R.id.menu_buscar) {
                // Shows the hidden search bar and fills it with the textoabusca string, so
                // editstringtext holds that text until the user types.
                LinearLayout layoutasocomentario = (LinearLayout)findViewById(R.id.busquedamenu);
                layoutasocomentario.setVisibility(View.VISIBLE);
                etxtText=(EditText) findViewById(R.id.txtsearch);
                etxtText.setText(getResources().getString(R.string.textoabusca));
                editstringtext=etxtText.getText().toString();
                // beforeTextChanged stores the old text and afterTextChanged then overwrites it
                // with the new text, so after each edit editstringtext holds the current contents.
                etxtText.addTextChangedListener(new TextWatcher(){
                    public void afterTextChanged(Editable s) {
                        editstringtext=s.toString();
                    }
                    public void  beforeTextChanged(CharSequence s, int start, int count, int after){
                        editstringtext=s.toString();
                    }
                    public void onTextChanged(CharSequence s, int start, int before, int count){
                    }
                });
                // At this point only the prefilled text is logged, because the watcher fires only
                // on later edits.
                Log.d("MIDEBUG dbtag mostrando search word","mostrando search word introducida: "+editstringtext);
                return true;

            }

        if(id == R.id.action_shareScreenshot){
            // getScreenShot climbs to the root view, so the image covers the whole window rather
            // than only the content area.
            share(getScreenShot(getWindow().getDecorView().findViewById(android.R.id.content)));
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private static final int REQUEST_INTERNET_STATE = 1;

    private AdView mAdView;
    /**
     * Builds the same screen as onResume but only reads the expiry counter, without raising or
     * saving it; Android calls onResume right after, which repeats this setup and does the
     * counting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FLAGBUSQUEDAACTIVA=0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticiasopos);
        micontxt=NoticiasOpos.this;


        //--------------------------publicidad--------------
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.APP_ID));

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before the first load so that this activity receives onRewarded.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        ////--------------------------publicidad--------------
        //codigo publi
        mAdView = findViewById(R.id.adViewnoticiasopos);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // fin codigo publi

        //------------ inicio activar noticias visibles------
        String leidonoticiasactivas=read("noticiasactivas","0");
        flag_noticiasvisibles=0;
        // "noticiasactivas" defaults to "0", so a fresh install starts locked; every write in this
        // class stores Integer.toString output, so parseInt receives digits.
        if( leidonoticiasactivas != null && !leidonoticiasactivas.trim().isEmpty() ) {
            flag_noticiasvisibles=Integer.parseInt(leidonoticiasactivas);
        }
        //----------- mecanismo de auto expiracion de videos------
        String leidonoticiasexpiradas=read("noticiasvisualizadas","1"); //si primera vez tiene un val de 1 y entonces sera menor que el umbral y no expirara
        int intnoticiasexpiradas=0;
        if( leidonoticiasexpiradas != null && !leidonoticiasexpiradas.trim().isEmpty() ) {
            intnoticiasexpiradas=Integer.parseInt(leidonoticiasexpiradas);
        }
        // Here a count over the threshold only hides the list for this creation; the stored values
        // are reset in onResume.
        if(intnoticiasexpiradas>MainActivity.UMBRAL_noticiasvisibles && flag_noticiasvisibles==1){
            flag_noticiasvisibles=0;

        }


        //----------- fin mecanismo de auto expiracion de videos------
        if(flag_noticiasvisibles==0){
            LinearLayout visorlayaoinactivo = findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo);
            visorlayaoinactivo.setVisibility(View.VISIBLE);

        }else {
            // The list is built only when MainActivity.FLAG_NOLISTADB is 0; otherwise this branch
            // neither shows the inactive message nor attaches an adapter.
            if (MainActivity.FLAG_NOLISTADB==0) {
                //---------  todo empezar a volcar noticias-------
                //-------- adaptador-------
                MainActivity.noticiamaindb.recorrerDBtesttab(1);


                // obtener el recycler
                LinearLayout visorlayaoinactivo = findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo);
                visorlayaoinactivo.setVisibility(View.GONE);
                Log.d("MIDEBUG dbtag", "Recyclerview flag 1 ");
                recyclerView = (RecyclerView) findViewById(R.id.recycler_viewnoticias);
                // crear un adaptador
                AdaptadorNoticias adaptadornoticias = new AdaptadorNoticias(this, MainActivity.noticiamaindb);
                // A new adapter is made on each pass from the same noticiamaindb that
                // recorrerDBtesttab(1) was just called on.
                recyclerView.setAdapter(adaptadornoticias);
                // asignar un layout
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                //---------  fin todo empezar a volcar noticias-------
            }
        } //fin else gestion de flag visibles


    }//fin oncreate

    /**
     * Calls setContentView again, which replaces the view tree built in onCreate, so the search
     * bar returns to its layout state and every view and ad is looked up and loaded again.
     */
    public void onResume(){
        FLAGBUSQUEDAACTIVA=0;
        super.onResume();

        setContentView(R.layout.noticiasopos);
        micontxt=NoticiasOpos.this;


        //--------------------------publicidad--------------
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.APP_ID));

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        ////--------------------------publicidad--------------
        //codigo publi
        mAdView = findViewById(R.id.adViewnoticiasopos);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
        // fin codigo publi

        //------------ inicio activar noticias visibles------

        String leidonoticiasactivas=read("noticiasactivas","0");
        flag_noticiasvisibles=0;
        if( leidonoticiasactivas != null && !leidonoticiasactivas.trim().isEmpty() ) {
            flag_noticiasvisibles=Integer.parseInt(leidonoticiasactivas);
        }
        //----------- mecanismo de auto expiracion de videos------
        String leidonoticiasexpiradas=read("noticiasvisualizadas","1"); //si primera vez tiene un val de 1 y entonces sera menor que el umbral y no expirara
        int intnoticiasexpiradas=0;
        if( leidonoticiasexpiradas != null && !leidonoticiasexpiradas.trim().isEmpty() ) {
            intnoticiasexpiradas=Integer.parseInt(leidonoticiasexpiradas);
        }
        // Each resume counts one visit. For example, with a threshold of 3, after a reward sets
        // the counter to 1 the next resumes store 2, 3 and then 4, and 4 > 3 locks the list again.
        intnoticiasexpiradas= intnoticiasexpiradas+1;
        save("noticiasvisualizadas", Integer.toString(intnoticiasexpiradas));
        // Expiry also saves the counter as 1 and the flag as 0, so the lock survives a restart and
        // the next reward starts the count afresh.
        if(intnoticiasexpiradas>MainActivity.UMBRAL_noticiasvisibles && flag_noticiasvisibles==1){
            flag_noticiasvisibles=0;
            save("noticiasvisualizadas", Integer.toString(1));
            save("noticiasactivas", Integer.toString(0));

        }


        //----------- fin mecanismo de auto expiracion de videos------
        if(flag_noticiasvisibles==0){
            LinearLayout visorlayaoinactivo = findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo);
            visorlayaoinactivo.setVisibility(View.VISIBLE);

        }else {
            if (MainActivity.FLAG_NOLISTADB==0) {
                //---------  todo empezar a volcar noticias-------
                //-------- adaptador-------
                MainActivity.noticiamaindb.recorrerDBtesttab(1);


                // obtener el recycler
                LinearLayout visorlayaoinactivo = findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo);
                visorlayaoinactivo.setVisibility(View.GONE);
                Log.d("MIDEBUG dbtag", "Recyclerview flag 1 ");
                recyclerView = (RecyclerView) findViewById(R.id.recycler_viewnoticias);
                // crear un adaptador
                AdaptadorNoticias adaptadornoticias = new AdaptadorNoticias(this, MainActivity.noticiamaindb);
                recyclerView.setAdapter(adaptadornoticias);
                // asignar un layout
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);

                //---------  fin todo empezar a volcar noticias-------
            }
        } //fin else gestion de flag visibles

    }

    // para el boton de vuelta
    public void volveramain2(View v) {
        //-----------guardar pulsacion vuelta lateral----
        save("noticiasactivas", Integer.toString(0));

        // The flag was just saved as 0, so leaving through this button locks the list again;
        // MenuPpal is then started with request code 1234.
        Intent inent2=new Intent(NoticiasOpos.this, MenuPpal.class);
        startActivityForResult(inent2, 1234);
    }

    /**
     * Reads from the default shared preferences; defValue comes back when the key was never saved.
     */
    public  String read(String key, String defValue){
        SharedPreferences pref1= PreferenceManager.getDefaultSharedPreferences(this);
        return pref1.getString(key, defValue);
    }

    /**
     * commit writes synchronously, so a value saved here is seen by the next read, such as the
     * counter that onResume saves before its expiry check.
     */
    public  void save(String key, String value){
        SharedPreferences pref1=PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editpref1=pref1.edit();
        editpref1.putString(key, value);
        editpref1.commit();
    }



    /**
     * Uses the ad unit id in R.string.ADMOB_ID_recompensado; runs on every onCreate and onResume.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.ADMOB_ID_recompensado),
                new AdRequest.Builder().build());
    }



    /**
     * Shows the video only once it has loaded; a tap before that does nothing.
     */
    public void veerrecomepensado2(View v){
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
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

    }

    /**
     * Runs when the user earns the reward: stores both unlock flags, then calls
     * volveramainlimpiando, which does not read its View argument, to reset the counter and close
     * the activity.
     */
    @Override
    public void onRewarded(RewardItem reward) {

        Toast.makeText(this, "Activado acceso a servicio noticias, puede tardar unos segundos en cargarse todas", Toast.LENGTH_SHORT).show();
        save("noticiasactivas", Integer.toString(1));
        save("primeraveznoticiasactivas", Integer.toString(1));

        volveramainlimpiando(mAdView);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Resets the expiry counter to 1, asks for INTERNET only when it is not yet granted, saves the
     * unlock flags and finishes; the permission request does not block, so finish runs whatever
     * the answer.
     */
    public void  volveramainlimpiando(View v) {
        //-----------guardar pulsacion vuelta lateral----
        save("noticiasvisualizadas", Integer.toString(1));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    REQUEST_INTERNET_STATE);

        }
        save("noticiasactivas", Integer.toString(1));
        save("primeraveznoticiasactivas", Integer.toString(1));

        this.finish(); //SALIR DE ESTA ACTIVIDAD
    }


    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Neither outcome of the INTERNET request changes any state.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_INTERNET_STATE:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // no se hace nada con el resultado
                }
                break;
        }
    }

    //usado para crear la captura de pantalla
    public static Bitmap getScreenShot(View view) {
        // Enables the root view's drawing cache and copies it into a new bitmap before disabling
        // the cache, because disabling it destroys the cached bitmap that the copy is read from.
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    //usado para crear la captura de pantalla
    void share(Bitmap bitmap){

        // Writes the image to images/share.png in the app cache, replacing any earlier file; if
        // writing fails, the stack trace is printed and sharing goes on with whatever file already
        // exists.
        File cachePath = new File(getCacheDir(), "images");
        cachePath.mkdirs(); // don't forget to make the directory
        try {
            FileOutputStream stream = new FileOutputStream(cachePath + "/share.png"); // overwrites this image every time

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        File newFile = new File(cachePath, "share.png");
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws.
        Uri contentUri = FileProvider.getUriForFile(this, "com.talvolor.testopoconstitucion.fileprovider", newFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        // setDataAndType replaces the type set above with the type the resolver reports for the
        // URI.
        intent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
        intent.putExtra(Intent.EXTRA_SUBJECT,(getResources().getString(R.string.shormessagefrommain)+" "+getResources().getString(R.string.app_name)));
        intent.putExtra(Intent.EXTRA_TEXT, (getResources().getString(R.string.sharedmesagefromain)+" "+getResources().getString(R.string.app_name)+"\n"+getResources().getString(R.string.googlestorelink)));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        try {
            // Wrapped in a chooser; if no app can take the intent, a toast is shown instead.
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Hides the search bar and marks search as inactive; the list keeps its current adapter.
     */
    public void quitarbusqueda(View view){
        LinearLayout layoutasocomentario = (LinearLayout)findViewById(R.id.busquedamenu);
        layoutasocomentario.setVisibility(View.GONE);
        FLAGBUSQUEDAACTIVA=0;
    }

    /**
     * Makes the search field editable by touch and gives it focus; the watcher added here updates
     * editstringtext the same way as the one added from the menu.
     */
    public void modcomentarioon(View v){
        //------------cojer comentario---------------------
        etxtText=(EditText) findViewById(R.id.txtsearch);
        etxtText.setFocusable(true);
        etxtText.setFocusableInTouchMode(true);
        etxtText.requestFocus();
        etxtText.setClickable(false);
        etxtText.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                editstringtext=s.toString();
            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after){
                editstringtext=s.toString();
            }
            public void onTextChanged(CharSequence s, int start, int before, int count){
            }
        });
        Log.d("MIDEBUG dbtag mostrando search word","mostrando search word introducida EN CLIK: "+editstringtext);
        //-------------fin cojer comentario----------------------
    }


    /**
     * Filters noticiamaindb with the current editstringtext, then attaches a new adapter and
     * layout manager so the RecyclerView shows the result.
     */
    public void lanzarbusqueda(View view){
        MainActivity.noticiamaindb.buscarDB(editstringtext);
        FLAGBUSQUEDAACTIVA=1;
        //---------  todo empezar a volcar noticias-------
        recyclerView = (RecyclerView) findViewById(R.id.recycler_viewnoticias);
        // crear un adaptador
        AdaptadorNoticias adaptadornoticias = new AdaptadorNoticias(this, MainActivity.noticiamaindb);
        recyclerView.setAdapter(adaptadornoticias);
        // asignar un layout
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //-------- adaptador-------
        adaptadornoticias.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //funcion implementada del evento de toques en el adaptador
                int posicionElementoSeleccionado = recyclerView.getChildAdapterPosition(v); //el primero es 0
                Log.d("MIDEBUG dbtag", "Recyclerview flag 1 seleccionado" + MainActivity.noticiamaindb.elementot4porposicion(posicionElementoSeleccionado).toString());

                //------ codigo para lanzar desc test
                int desdemain=3333;//para saber desde donde vienen
                Intent inent3=new Intent(micontxt, DescripcionTest.class);
                inent3.putExtra("usuario", "anonimo");
                inent3.putExtra("usuario", "anonimo");
                inent3.putExtra("desde", desdemain);
                //----- fin descc tests

            }
        });
        //---------  fin   todo empezar a volcar noticias-------

    }
}

/*
 * Main menu screen: onCreate shows the menu layout, initializes the mobile ads SDK with the app id
 * from string resources and loads a banner into the ad view. Each other public method takes a
 * View, the signature Android needs for onClick handlers declared in layouts, and opens another
 * screen. Most of them open DescripcionTest with three extras: "usuario" (a string), "tipo" (a
 * string resource id passed as an int, not the text) and "desde" (an int that differs per button),
 * so that screen must read them with matching types.
 */
package com.talvolor.testopoconstitucion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MenuPpal extends AppCompatActivity {

    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_ppal);
        // The SDK is initialized before the request is built and loaded below; the ad view id must
        // exist in menu_ppal, or findViewById returns null and loadAd throws.
        MobileAds.initialize(this, getString(R.string.APP_ID));
        mAdView = (AdView) findViewById(R.id.adViewactmenuppal);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void lanzarMenuPeques(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("tipo", R.string.descripcion_menupeques);
        intento1.putExtra("desde",14);
        startActivityForResult(intento1,1234);
    }
    public void lanzarMenuespecificos(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("tipo", R.string.descripcion_ppal_opc2);
        intento1.putExtra("desde",12);
        startActivityForResult(intento1,1234);
    }

    public void lanzarMenuCapac(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("tipo", R.string.descripcion_menucapacidades);
        intento1.putExtra("desde",13);
        startActivityForResult(intento1,1234);
    }

    public void lanzarMenuEntrevista(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("tipo", R.string.descripcion_menuentrevista);
        intento1.putExtra("desde",11);
        startActivityForResult(intento1,1234);
    }

    /**
     * These two handlers use a request code equal to their "desde" value (9995, 9996), while the
     * menu handlers above share 1234, so a result handler can tell these launches apart by request
     * code alone.
     */
    public void lanzarOpos1(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "1999");
        intento1.putExtra("tipo", R.string.descripcion_ppal_opc1);
        intento1.putExtra("desde",9995);
        startActivityForResult(intento1,9995);
    }
    public void lanzarEstudio(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "1999");
        intento1.putExtra("tipo", R.string.descripcion_ppal_opc4);
        intento1.putExtra("desde",9996);
        startActivityForResult(intento1,9996);
    }
    /**
     * Unlike the other launches, "tipo" here is a String rather than a resource id, so
     * PlandeMejora must read it as a string; no result is requested.
     */
    public void lanzarPlandeMejora(View v){
        Intent intento1 = new Intent(this, PlandeMejora.class);
        intento1.putExtra("usuario", "1999");
        intento1.putExtra("tipo", "plandemejora");
        intento1.putExtra("desde",1999);
        startActivity(intento1);
    }
    /**
     * Started without a result; 888 is the same number Menu_especificos checks in its "code" extra
     * to pick repetition variants, though here it travels under "desde".
     */
    public void lanzarModoRepeticion(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "1999");
        intento1.putExtra("tipo",R.string.descripcion_test_pruebaconrepeticiones);
        intento1.putExtra("desde",888);
        startActivity(intento1);
    }





    /**
     * Help, notices and news screens get no extras and share request code 1999.
     */
    public void lanzarAyuda(View view) {
        Intent intento1 = new Intent(this, Ayuda.class);
        startActivityForResult(intento1,1999);
    }
    public void lanzarAvisos(View view) {
        Intent intento1 = new Intent(this, AvisosOpos.class);
        startActivityForResult(intento1,1999);
    }
    public void lanzarNoticias(View v){
        Intent intento1 = new Intent(this, NoticiasOpos.class);
        startActivityForResult(intento1,1999);
    }

    public void vernuestrasapp(View view) {
        // Opens the store page with whatever app handles ACTION_VIEW for this https link; if none
        // exists startActivity throws ActivityNotFoundException, which is caught so a toast
        // appears instead of the activity crashing.
        Uri uri = Uri.parse("https://play.google.com/store/apps/collection/cluster?clp=igM4ChkKEzY3NjAwMjkwMzU5NTA2OTU1MDAQCBgDEhkKEzY3NjAwMjkwMzU5NTA2OTU1MDAQCBgDGAA%3D:S:ANO1ljIwABs&gsr=CjuKAzgKGQoTNjc2MDAyOTAzNTk1MDY5NTUwMBAIGAMSGQoTNjc2MDAyOTAzNTk1MDY5NTUwMBAIGAMYAA%3D%3D:S:ANO1ljIHkxU");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this," unable to find market apps", Toast.LENGTH_LONG).show();
        }
    }

}

/*
 * Entry screen that opens the three shared databases into static fields and fills the bank's id
 * lists. It then reloads the news table from assets/noticias.txt and counts app starts in the
 * default shared preferences. Finally it opens MenuPpal and finishes. Other screens, such as
 * AvisosOpos, read these static fields, so this onCreate has to have run in the process before
 * they do.
 */
package com.talvolor.testopoconstitucion;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {

    //bases de datos compartidas por todas las pantallas
    public static DataBaseHelper testdb;
    public static NoticiasDB noticiamaindb;
    public static ResultadosDB resultados;

    /**
     * Static default that stays at 1 until onCreate has loaded the news.
     */
    public static int FLAG_NOLISTADB = 1; //0 cuando las noticias estan cargadas
    public static int UMBRAL_noticiasvisibles = 5; //visitas a noticias antes de que expire el acceso
    public static int umbraliniciadasdisparoanuncioforzado = 3; //inicios de la app antes del anuncio forzado
    public static int umbraldisparoanuncioforzado = 3; //informes vistos antes del anuncio forzado
    public static int umbraldisparointersticial = 5;
    public static int umbraldisparoIntersticil_Iniciadas = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        testdb = new DataBaseHelper(getApplicationContext());
        noticiamaindb = new NoticiasDB(getApplicationContext());
        resultados = new ResultadosDB(getApplicationContext());
        // This must come before any screen reads the bank's lists, which stay null until it runs.
        testdb.recorrerDBtesttab();
        cargarnoticias();
        // Cleared only after both the bank lists and the news load have returned.
        FLAG_NOLISTADB = 0;

        //-----------contar los inicios de la app----
        String mensaje = read("app_vecesiniciada", "0");
        int vecesiniciada = 0;
        // A blank value counts as 0, but a value that is not a number still throws
        // NumberFormatException.
        if (mensaje != null && !mensaje.trim().isEmpty()) {
            vecesiniciada = Integer.parseInt(mensaje);
        }
        vecesiniciada++;
        save("app_vecesiniciada", Integer.toString(vecesiniciada));

        // finish() takes this screen off the back stack, so going back from the menu does not
        // return to it.
        startActivity(new Intent(this, MenuPpal.class));
        finish();
    }

    //vuelca assets/noticias.txt en noticiamaindb: fecha|titulo|noticia|enlace|recomendacion|enlace recomendacion|aux1|aux2|importancia
    void cargarnoticias() {
        // The table is emptied first, so each start reloads the news instead of adding duplicates.
        noticiamaindb.borrartabla();
        try {
            BufferedReader lector = new BufferedReader(new InputStreamReader(getAssets().open("noticias.txt"), "UTF-8"));
            String linea;
            while ((linea = lector.readLine()) != null) {
                String[] c = linea.split("\\|", -1);
                // Lines that do not have exactly nine fields are skipped. The last three fields
                // must be integers, or parseInt throws and the start fails.
                if (c.length == 9) {
                    noticiamaindb.insertardato(new NoticiaElemento(c[0], c[1], c[2], c[3], c[4], c[5],
                            Integer.parseInt(c[6]), Integer.parseInt(c[7]), Integer.parseInt(c[8])));
                }
            }
            lector.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String read(String key, String defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(key, defaultValue);
    }

    public void save(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the new count is stored before the menu opens.
        editor.commit();
    }
}

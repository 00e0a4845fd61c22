/*
 * Lists news items and filters them by up to three words typed into the alert fields. onCreate
 * loads every news item into the shared MainActivity.noticiamaindb with recorrerDBtesttab(1) and
 * binds a new AdaptadorAvisos to it. lanzarbusquedaavisos runs buscarDB_avisos on that same
 * database, sets FLAGBUSQUEDAACTIVAaviso to 1 and binds a fresh adapter. The static flag tells,
 * per its comment, whether all news or only the alert results are meant.
 */
package com.talvolor.testopoconstitucion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

public class AvisosOpos extends AppCompatActivity {
    private RecyclerView recyclerView;
    public static int FLAGBUSQUEDAACTIVAaviso = 0; //0 todas las noticias, 1 solo las de los avisos

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is static and outlives the screen, so it is reset here so that a search left
        // active on an earlier visit does not carry into this list.
        FLAGBUSQUEDAACTIVAaviso = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avisosopos);

        MainActivity.noticiamaindb.recorrerDBtesttab(1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_viewavisos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdaptadorAvisos(this, MainActivity.noticiamaindb));
    }

    public void lanzarbusquedaavisos(View view) {
        MainActivity.noticiamaindb.buscarDB_avisos(palabra(R.id.txtaviso1), palabra(R.id.txtaviso2), palabra(R.id.txtaviso3));
        // Set after the search has filled its results and before the new adapter is built from
        // them.
        FLAGBUSQUEDAACTIVAaviso = 1;
        recyclerView.setAdapter(new AdaptadorAvisos(this, MainActivity.noticiamaindb));
    }

    String palabra(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}

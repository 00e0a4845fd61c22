/*
 * Submenu that lists categories from MainActivity.testdb in a RecyclerView and offers fixed
 * buttons, each choice opening DescripcionTest. The int extra "code" read at creation picks the
 * mode for the whole screen: when it is 888 each launch forwards code 888 and, for the fixed
 * buttons, the "_rep" description resource; any other value forwards 1999 and the plain resource.
 * All launches use request code 1234 and pass a "desde" value that differs per button, 3333 for
 * list items.
 */
package com.talvolor.testopoconstitucion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class Menu_especificos extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Public and static so other classes can reach the adapter; each onCreate replaces it with a
     * new one bound to this activity.
     */
    public static AdaptadorCategoriasT4 adaptador;

    /**
     * Kept so the anonymous click listener can build an Intent, since inside the listener this
     * refers to the listener, not the activity.
     */
    Context micontxt;
    int code;//usado para repeticiones

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_especificos);
        Bundle extras = getIntent().getExtras();
        code = 2;
        micontxt = this;
        // Overwrites the 2 set above; Bundle.getInt returns 0 when the key is missing, so a launch
        // without "code" behaves like the non-888 mode. The activity has to be started with an
        // extras bundle, as extras is used without a check.
        code = extras.getInt("code");
        //-----------------RECYCLERVIEW-------------------
        Log.d("MIDEBUG dbtag", "Recyclerview flag 1 ");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        adaptador = new AdaptadorCategoriasT4(this, MainActivity.testdb);
        recyclerView.setAdapter(adaptador);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // One listener serves every row: the clicked row view is turned back into its adapter
        // position, the category at that position is fetched, and its getTipo6_explicacion text
        // goes as "tipostr" together with "posicion". Example: tapping the third row gives
        // position 2, so posicion 2 is sent.
        adaptador.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildAdapterPosition(v);
                TestCategoriaT4 ce = MainActivity.testdb.elementot4porposicion(position);
                Log.d("MIDEBUG dbtag", "Recyclerview flag 1 seleccionado"+ce.toString());
                Intent intento4 = new Intent(micontxt, DescripcionTest.class);
                intento4.putExtra("usuario", "anonimo");
                intento4.putExtra("usuario", "anonimo");
                intento4.putExtra("desde",3333);
                // Both branches send the same "tipo" resource; only the forwarded code differs,
                // 888 or 1999.
                if (code==888){
                    intento4.putExtra("code", 888);
                    intento4.putExtra("tipo", R.string.tipo_test_tipo5_2_Mejornombre_desc); //muestra la descripcion
                    intento4.putExtra("tipostr",ce.getTipo6_explicacion());
                    intento4.putExtra("posicion",position);
                }
                else {
                    intento4.putExtra("code", 1999);
                    intento4.putExtra("tipo", R.string.tipo_test_tipo5_2_Mejornombre_desc); //muestra la descripcion
                    intento4.putExtra("tipostr",ce.getTipo6_explicacion());
                    intento4.putExtra("posicion",position);
                }

                startActivityForResult(intento4,1234); //Muestra la descripcion
            }
        });

    }

    /**
     * This and the buttons below follow one pattern and differ only in "desde" (9991 to 9994) and
     * in which tipo_test_tipo5_N description resource they send.
     */
    public void lanzarTeoriaNavegacion(View v){
        Intent intento1 = new Intent(this, DescripcionTest.class); //muestra la explicacion
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("desde",9992);
        if (code==888){
            intento1.putExtra("code", 888);
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_2_Mejornombre_desc_rep);
        }
        else {
            intento1.putExtra("code", 1999);
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_2_Mejornombre_desc);  //muestra la explic
        }
        startActivityForResult(intento1,1234); //Muestra la descripcion
    }

    public void lanzarCalculoNavegacion(View v) {
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("desde",9993);
        if (code==888){
            intento1.putExtra("code", 888);
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_3_Mejornombre_desc_rep);
        }
        else {
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_3_Mejornombre_desc);
            intento1.putExtra("code", 1999);
        }

        startActivityForResult(intento1, 1234); //Muestra descripcion
    }

    public void lanzarMeteorologia(View v) {
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        if (code==888){
            intento1.putExtra("code", 888);
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_4_Mejornombre_desc_rep);
        }
        else {
            intento1.putExtra("code", 1999);
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_4_Mejornombre_desc);
        }
        // Set after the branch here, which changes nothing because the keys are distinct.
        intento1.putExtra("desde",9994);
        startActivityForResult(intento1, 1234);  //muestra descripcion
    }
    public void lanzarIngles(View v) {
        Intent intento1 = new Intent(this, DescripcionTest.class);
        intento1.putExtra("usuario", "anonimo");
        intento1.putExtra("desde",9991);
        if (code==888){
            intento1.putExtra("code", 888);
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_1_Mejornombre_desc_rep);
        }
        else {
            intento1.putExtra("tipo", R.string.tipo_test_tipo5_1_Mejornombre_desc);
            intento1.putExtra("code", 1999);
        }
        startActivityForResult(intento1, 1234); //muestra descripcion
    }

}

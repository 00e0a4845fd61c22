/*
 * Builds and queries the SQLite question bank "testdb". When the database is first created,
 * onCreate reads assets/preguntas.txt and stores each question as five rows that share one _id:
 * the statement (P) and then four answers (R). Each row is tagged with the current topic (tipo4),
 * test type (tipo5) and topic explanation (tipo6). recorrerDBtesttab must run before the getters:
 * it fills the id lists for the whole bank, for each of the four types and for the first question
 * of each topic. Question lists start with a reserved 0 ahead of the real ids.
 */
package com.talvolor.testopoconstitucion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    //[0]--------------------conexion con la base de datos del banco de preguntas-------
    public Context contexto;
    //tipos de test (tipo5), en el orden de las series 9991 a 9994
    int[] tipos5 = {R.string.tipo_test_tipo5_1, R.string.tipo_test_tipo5_2, R.string.tipo_test_tipo5_3, R.string.tipo_test_tipo5_4};

    public DataBaseHelper(Context contexto) {
        super(contexto, "testdb", null, 1);
        this.contexto = contexto;
    }

    //cada pregunta son cinco filas con el mismo _id: el enunciado (P) y sus cuatro respuestas (R), la correcta con X
    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key because _id repeats on a question's five rows; rowid keeps the
        // insertion order that the cursors sort by.
        db.execSQL("CREATE TABLE preguntas (_id INTEGER, tipo4 TEXT, tipo5 TEXT, tipo6 TEXT, P_o_R TEXT, CORRECTA TEXT, TEXTO TEXT)");
        //carga el banco de preguntas de assets/preguntas.txt
        String tema = "", explicacion = "", tipo5 = "";
        int id = 0;
        try {
            BufferedReader lector = new BufferedReader(new InputStreamReader(contexto.getAssets().open("preguntas.txt"), "UTF-8"));
            String linea;
            while ((linea = lector.readLine()) != null) {
                // The limit of -1 keeps trailing empty fields, so "TEMA|name|" gives three fields
                // with campos[2] as "". Without it there would be two fields and campos[2] would
                // throw.
                String[] campos = linea.split("\\|", -1);
                if (campos[0].equals("TEMA")) {
                    tema = campos[1];
                    explicacion = campos[2];
                } else if (campos[0].equals("P")) {
                    // Ids run 1, 2, 3 and so on in file order, and answers take the id of the P
                    // line above them; an R line before any P line gets id 0.
                    id++;
                    // The second field is a type number from 1 to 4 that picks tipos5[n-1]; for
                    // example "P|2|..." stores the text of tipo_test_tipo5_2. Any other number
                    // throws and stops the load.
                    tipo5 = contexto.getString(tipos5[Integer.parseInt(campos[1]) - 1]);
                    db.execSQL("INSERT INTO preguntas VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{id, tema, tipo5, explicacion, "P", "", campos[2]});
                } else if (campos[0].equals("R")) {
                    db.execSQL("INSERT INTO preguntas VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{id, tema, tipo5, explicacion, "R", campos[1], campos[2]});
                }
            }
            lector.close();
        } catch (IOException e) {
            // The exception leaves onCreate, so the database is not marked as created and the next
            // open runs onCreate again.
            throw new RuntimeException(e);
        }
    }

    /**
     * The version stays at 1, so this never runs; a changed preguntas.txt only reaches a database
     * that is created anew.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
    //-----------------------------------------------------------------------------

    //---variables para manejo interno
    ArrayList<Integer> lista_ids; //todas las preguntas
    ArrayList<ArrayList<Integer>> listas_ids_tipo5; //preguntas de cada tipo de test
    ArrayList<Integer> lista_ids_catt4; //primera pregunta de cada tema
    int listaids_tam_catt4 = 0;
    ArrayList<Integer> lista_ids_catt4_seleccion; //preguntas del tema elegido

    /**
     * Rebuilds every list from the table as it is now, so it has to run again after rows change;
     * ReglasTest deletes two topics and then calls it.
     */
    void recorrerDBtesttab() {
        //------------------------------------------------PREPARO SUBLISTAS DE IDS para las listas------------------------
        lista_ids = listapreguntas("");
        listas_ids_tipo5 = new ArrayList<>();
        for (int t : tipos5) {
            listas_ids_tipo5.add(listapreguntas(" AND tipo5 = ?", contexto.getString(t)));
        }
        // Gives the lowest id of each distinct tipo4, ordered by that id, so topics follow the
        // order they first appear in the file; topics starting at questions 1, 6 and 11 give [1,
        // 6, 11]. This list has no reserved 0.
        lista_ids_catt4 = listaids("SELECT MIN(_id) FROM preguntas GROUP BY tipo4 ORDER BY MIN(_id)");
        listaids_tam_catt4 = lista_ids_catt4.size();
    }

    /**
     * Collects the first column of every row of a query whose ? placeholders are bound to valores.
     */
    ArrayList<Integer> listaids(String sql, String... valores) {
        ArrayList<Integer> lista = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, valores);
        while (cursor.moveToNext()) {
            lista.add(cursor.getInt(0));
        }
        cursor.close();
        return lista;
    }

    //Test999_BasedonDB nunca elige la posicion 0: se reserva con un 0 para que todas las preguntas salgan
    ArrayList<Integer> listapreguntas(String filtro, String... valores) {
        ArrayList<Integer> lista = new ArrayList<>();
        // Because of the reserved slot, a list of n questions has size n+1, and the size getters
        // count that slot too.
        lista.add(0);
        lista.addAll(listaids("SELECT _id FROM preguntas WHERE P_o_R = 'P'" + filtro + " ORDER BY _id", valores));
        return lista;
    }

    /**
     * The result is also kept in lista_ids_catt4_seleccion, which getListaids_catt4_seleccion_tam
     * reads.
     */
    public ArrayList<Integer> obtenerarraylistcat4(String tema) {
        lista_ids_catt4_seleccion = listapreguntas(" AND tipo4 = ?", tema);
        return lista_ids_catt4_seleccion;
    }

    public TestCategoriaT4 elementot4porposicion(int posicion) {
        //posicion en la lista de temas
        int busqueda_2 = lista_ids_catt4.get(posicion);
        Cursor cursor = extraeCursor_usingidsolo(busqueda_2);
        TestCategoriaT4 elemento = null;
        if (cursor.moveToNext()) {
            // Columns 1 and 3 are tipo4 and tipo6, the topic name and its explanation, read from
            // the topic's first row; if the id has no rows, null is returned.
            elemento = new TestCategoriaT4(cursor.getString(1), cursor.getString(3), busqueda_2);
        }
        cursor.close();
        return elemento;
    }

    //filas de una pregunta: primero el enunciado y despues sus cuatro respuestas
    public Cursor extraeCursor_usingidsolo(int id) {
        // Ordering by rowid returns the statement first and then the four answers in file order.
        return getReadableDatabase().rawQuery("SELECT * FROM preguntas WHERE _id = " + id + " ORDER BY rowid", null);
    }

    public Cursor extraeCursor_usingidandtipo4(int id, String columna, String tipo) {
        // columna is pasted into the SQL as written. The one tipo value is compared with both the
        // type and the topic, so one call serves either, and a value matching neither gives an
        // empty cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM preguntas WHERE " + columna + " = " + id + " AND (tipo5 = ? OR tipo4 = ?) ORDER BY rowid", new String[]{tipo, tipo});
    }

    public static TestLine extraeTestLine(Cursor cursor) {
        // Column 3, tipo6, is not carried into TestLine.
        return new TestLine(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(4), cursor.getString(5), cursor.getString(6));
    }

    public ArrayList<Integer> getLista_ids() {
        return lista_ids;
    }

    public int getListaids_tam() {
        return lista_ids.size();
    }

    public ArrayList<Integer> gelista_ids_tipo5_1() {
        return listas_ids_tipo5.get(0);
    }

    public int getlista_tam_tipo5_1() {
        return listas_ids_tipo5.get(0).size();
    }

    public ArrayList<Integer> gelista_ids_tipo5_2() {
        return listas_ids_tipo5.get(1);
    }

    public int getlista_tam_tipo5_2() {
        return listas_ids_tipo5.get(1).size();
    }

    public ArrayList<Integer> gelista_ids_tipo5_3() {
        return listas_ids_tipo5.get(2);
    }

    public int getlista_tam_tipo5_3() {
        return listas_ids_tipo5.get(2).size();
    }

    public ArrayList<Integer> gelista_ids_tipo5_4() {
        return listas_ids_tipo5.get(3);
    }

    public int getlista_tam_tipo5_4() {
        return listas_ids_tipo5.get(3).size();
    }

    public int getListaids_tam_catt4() {
        return listaids_tam_catt4;
    }

    public int getListaids_catt4_seleccion_tam() {
        return lista_ids_catt4_seleccion.size();
    }
}

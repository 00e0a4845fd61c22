/*
 * SQLite helper for the "noticiamaindb" database, whose single table noticiasdb holds news rows
 * mapped to NoticiaElemento by column index. Besides insert, read-all and delete, it builds
 * in-memory id lists (all rows and important rows by recorrerDBtesttab, text-search matches by
 * buscarDB, notice matches by buscarDB_avisos) so screens can fetch a row by its position in a
 * list. The by-position getters index the lists of MainActivity.noticiamaindb, not of this object,
 * so that shared instance must have built the matching list first, or the list is still null. Both
 * searches mark matches in the aux2 column of the table itself and then scan for the mark, so each
 * search overwrites the previous one's marks.
 */
package com.talvolor.testopoconstitucion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class NoticiasDB extends SQLiteOpenHelper {

    //[0]--------------------conexion con lbase de datos-------
    SQLiteDatabase bda;
    public NoticiasDB(Context contexto) {
        // Version 1; onUpgrade is empty, so raising this number would leave the existing table
        // unchanged.
        super(contexto, "noticiamaindb", null, 1);
        this.contexto = contexto;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order is a contract: extraeElmenento reads columns 0 to 9 by index and
        // insertardato binds values positionally, so adding or moving a column means changing all
        // three together.
        db.execSQL("CREATE TABLE noticiasdb ("+
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "dat DATE, "+
                "titulo TEXT, "+
                "noticia TEXT, "+
                "enlaceutil TEXT,"+
                "recomendacion TEXT,"+
                "lnkrecomendacion TEXT,"+
                "aux1 INTEGER,"+
                "aux2 INTEGER,"+
                "importancia INTEGER)"
        );
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
    //-----------------------------------------------------------------------------

    //0---------------------------------EXTRAER DATOS DE LA TABLA--------------------------------
    public static NoticiaElemento extraeElmenento(Cursor cursor){
        // Static, and reads whatever row the cursor is on now, so the caller positions it; all
        // placeholders from the no-argument constructor are overwritten.
        NoticiaElemento elemento = new NoticiaElemento();//esta usando el vacio
        elemento.set_id(cursor.getInt(0));
        elemento.setDat(cursor.getString(1));
        elemento.setTitulo(cursor.getString(2));
        elemento.setNoticia(cursor.getString(3));
        elemento.setEnlaceutil(cursor.getString(4));
        elemento.setRecomendacion(cursor.getString(5));
        elemento.setLnkrecomendacion(cursor.getString(6));
        elemento.setAux1(cursor.getInt(7));
        elemento.setAux2(cursor.getInt(8));
        elemento.setImportancia(cursor.getInt(9));
        return elemento;
    }
    //-------------------------------------insertar datos --------------------------------
    public void insertardato(NoticiaElemento in){
        SQLiteDatabase bda = getWritableDatabase();
        Object[] infotot = new Object[] {
                in.getDat(),
                in.getTitulo(),
                in.getNoticia(),
                in.getEnlaceutil(),
                in.getRecomendacion(),
                in.getLnkrecomendacion(),
                in.getAux1(),
                in.getAux2(),
                in.getImportancia()
        };
        // null for _id lets AUTOINCREMENT assign the key; the nine bound values follow the column
        // order of onCreate. The database is closed after each insert.
        bda.execSQL("INSERT INTO noticiasdb VALUES (null, ?, ?, ?, ?, ?, ?, ?, ?, ?)", infotot);
        bda.close();
    }
    public Cursor extraeCursor(){ //saca todo el cursor de basedatos original (la principal)
        SQLiteDatabase bda = getReadableDatabase();
        // The database is left open because the returned cursor reads from it; the caller must
        // close the cursor.
        Cursor cursor = bda.rawQuery("SELECT * FROM noticiasdb",null);
        return cursor;
    }

    //----------------------------- FUNCIONES--------------------------------
    public void borrartabla(){
        //borra todas las filas de la tabla
        SQLiteDatabase bda = getWritableDatabase();
        // Removes rows only; with AUTOINCREMENT SQLite does not reuse earlier ids, so later
        // inserts continue from the highest id ever used.
        bda.execSQL("DELETE FROM noticiasdb");
        bda.close();
    }


    void recorrerDBtesttab(int tipo){ //recorre la principal MainActivity.noticiamaindb
        //------------------------------------------------PREPARO SUBLISTAS DE IDS para las listas------------------------
        Cursor cursor = MainActivity.noticiamaindb.extraeCursor();

        // Reads the cursor of the shared MainActivity instance but fills this object's lists, so
        // it must be called on that same instance for the by-position getters to see them. Both
        // lists are rebuilt from empty on each call. Example: rows with ids 3, 5, 8 and
        // importancia 1, 0, 1 give lista_ids [3, 5, 8] with size 3 and lista_ids_importantes [3,
        // 8] with size 2.
        cursor.moveToPosition(0);
        listaids_tam_importantes = 0;
        listaids_tam = 0;
        lista_ids= new ArrayList<>();
        lista_ids_importantes = new ArrayList<>();


        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                NoticiaElemento my = MainActivity.noticiamaindb.extraeElmenento(cursor);
                this.lista_ids.add(my.get_id());
                cursor.moveToNext();
                listaids_tam++;
                if (my.getImportancia()==1) {
                    listaids_tam_importantes++;
                    this.lista_ids_importantes.add(my.get_id());
                }


            }
        }
        cursor.close();
    }


    public NoticiaElemento elementot4porposicion(int posicion){
        //posicion en la lista de ids
        int busqueda_2 = MainActivity.noticiamaindb.lista_ids.get(posicion);

        SQLiteDatabase bda = getReadableDatabase();
        Cursor cursor = bda.rawQuery("SELECT * FROM noticiasdb WHERE _id = "+busqueda_2,null);
        NoticiaElemento elemento = null;
        if(cursor.moveToNext()) {
            elemento = extraeElmenento(cursor);
        }
        cursor.close();
        bda.close();

        return elemento;
    }

    public NoticiaElemento elementot4porposicion_imp(int posicion){
        //posicion en la lista de importantes
        int busqueda_2 = MainActivity.noticiamaindb.lista_ids_importantes.get(posicion);

        SQLiteDatabase bda = getReadableDatabase();
        Cursor cursor = bda.rawQuery("SELECT * FROM noticiasdb WHERE _id = "+busqueda_2,null);
        NoticiaElemento elemento = null;
        if(cursor.moveToNext()) {
            elemento = extraeElmenento(cursor);
        }
        cursor.close();
        bda.close();

        return elemento;
    }


    public int getListaids_tam() {
        return listaids_tam;
    }

    public void setListaids_tam(int listaids_tam) {
        this.listaids_tam = listaids_tam;
    }

    public ArrayList<Integer> getLista_ids() {
        return lista_ids;
    }

    public void setLista_ids(ArrayList<Integer> lista_ids) {
        this.lista_ids = lista_ids;
    }
//-- BUSQUEDA ------------***********************************************
    //aux2 --> para marcar las encontradas

    public void buscar_filtroenaux2(String BSql){
        SQLiteDatabase bda = getWritableDatabase();
        // The text is wrapped in % so LIKE matches it anywhere in a field; it is bound as a
        // parameter, so quotes need no escaping, though % and _ typed by the user still act as
        // wildcards. SQLite's LIKE ignores case for ASCII letters by default.
        Object[] patron = new Object[] {"%"+BSql+"%"};

        //solo actualiza los encontrados
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 222"+" WHERE noticia LIKE ?", patron);
        // Order matters: noticia matches get 222 first, then each row whose noticia does not match
        // is reset to 0, clearing marks from earlier searches, and only then titulo and
        // recomendacion matches are set to 222. Example: searching "ley" on a row whose title
        // contains it but whose text does not sets 0, then 222, so the row is found.
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 0"+" WHERE noticia NOT LIKE ?", patron);//todos los que no los encontradso ahora se reestablecen a 0
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 222"+" WHERE titulo LIKE ?", patron);
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 222"+" WHERE recomendacion LIKE ?", patron);
        bda.close();
    }

    public int getListaids_tam_busqueda() {
        return listaids_tam_busqueda;
    }

    public void setListaids_tam_busqueda(int listaids_tam_busqueda) {
        this.listaids_tam_busqueda = listaids_tam_busqueda;
    }

    public ArrayList<Integer> getLista_ids_busqueda() {
        return lista_ids_busqueda;
    }

    public void setLista_ids_busqueda(ArrayList<Integer> lista_ids_busqueda) {
        this.lista_ids_busqueda = lista_ids_busqueda;
    }

    void buscarDB(String strbusqueda){
        //------------------------BUSQUEDA-----------------------
        // 1 se marcan las encontradas en aux2
        //2 se recorre un cursor mirando el aux2
        //tiene un filtrado en aux2 --> aux2=222

        buscar_filtroenaux2( strbusqueda );


        //------------------------------------------------PREPARO SUBLISTA DE IDS encontrados------------------------
        Cursor cursor = MainActivity.noticiamaindb.extraeCursor();

        // Relies on buscar_filtroenaux2 having just written the marks; the list, rebuilt from
        // empty on each call, holds matching ids in scan order.
        cursor.moveToPosition(0);
        listaids_tam_busqueda = 0;
        lista_ids_busqueda = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                NoticiaElemento my = extraeElmenento(cursor);
                if (my.getAux2()==222){//el filtrado de arriba mediante aux2

                    this.lista_ids_busqueda.add(my.get_id());
                    listaids_tam_busqueda++;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();

    }

    public NoticiaElemento elementot4porposicion_search(int posicion){
        //posicion en cuerpo de busqueda
        int busqueda_2 = MainActivity.noticiamaindb.lista_ids_busqueda.get(posicion);

        SQLiteDatabase bda = getReadableDatabase();
        Cursor cursor = bda.rawQuery("SELECT * FROM noticiasdb WHERE _id = "+busqueda_2,null);
        NoticiaElemento elemento = null;
        if(cursor.moveToNext()) {
            elemento = extraeElmenento(cursor);
        }
        cursor.close();
        bda.close();

        return elemento;
    }

    public NoticiaElemento elementot4porposicion_avisos(int posicion){
        //posicion en la lista de avisos
        int busqueda_2 = MainActivity.noticiamaindb.lista_ids_avisos.get(posicion);

        SQLiteDatabase bda = getReadableDatabase();
        Cursor cursor = bda.rawQuery("SELECT * FROM noticiasdb WHERE _id = "+busqueda_2,null);
        NoticiaElemento elemento = null;
        if(cursor.moveToNext()) {
            elemento = extraeElmenento(cursor);
        }
        cursor.close();
        bda.close();

        return elemento;
    }
    public void buscar_filtroenaux2_avisos(String pal1,String pal2,String pal3){
        SQLiteDatabase bda = getWritableDatabase();
        Object[] patron1 = new Object[] {"%"+pal1+"%"};
        Object[] patron2 = new Object[] {"%"+pal2+"%"};
        Object[] patron3 = new Object[] {"%"+pal3+"%"};

        //solo actualiza los encontrados
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE noticia LIKE ?", patron1);
        // Only the first word resets non-matches, and only on noticia; the second and third words
        // only add marks, so a row ends at 333 when any of the three words appears in noticia,
        // titulo or recomendacion.
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 0"+" WHERE noticia NOT LIKE ?", patron1);//todos los que no los encontradso ahora se reestablecen a 0
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE titulo LIKE ?", patron1);
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE recomendacion LIKE ?", patron1);
        //palabra2
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE noticia LIKE ?", patron2);
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE titulo LIKE ?", patron2);
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE recomendacion LIKE ?", patron2);
        //palabra3
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE noticia LIKE ?", patron3);
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE titulo LIKE ?", patron3);
        bda.execSQL("UPDATE noticiasdb SET "+ " aux2 = 333"+" WHERE recomendacion LIKE ?", patron3);
        bda.close();
    }

    void buscarDB_avisos(String pal1,String pal2,String pal3){
        //------------------------BUSQUEDA-----------------------
        // 1 se marcan las encontradas en aux2
        //2 se recorre un cursor mirando el aux2
        //tiene un filtrado en aux2 --> aux2=333

        buscar_filtroenaux2_avisos(pal1,pal2,pal3);
        //------------------------------------------------PREPARO SUBLISTA DE IDS de avisos------------------------
        Cursor cursor = MainActivity.noticiamaindb.extraeCursor();

        // Collects the ids marked 333 by the call above, in scan order, into a list rebuilt from
        // empty on each call.
        cursor.moveToPosition(0);
        listaids_tam_avisos = 0;
        lista_ids_avisos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                NoticiaElemento my = extraeElmenento(cursor);
                if (my.getAux2()==333){//el filtrado de arriba mediante aux2

                    this.lista_ids_avisos.add(my.get_id());
                    listaids_tam_avisos++;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
    }

    public int getListaids_tam_avisos() {
        return listaids_tam_avisos;
    }

    public void setListaids_tam_avisos(int listaids_tam_avisos) {
        this.listaids_tam_avisos = listaids_tam_avisos;
    }

    public ArrayList<Integer> getLista_ids_avisos() {
        return lista_ids_avisos;
    }

    public void setLista_ids_avisos(ArrayList<Integer> lista_ids_avisos) {
        this.lista_ids_avisos = lista_ids_avisos;
    }

    int testscontestados;
    float notapromedio;
    float ultimanota;

    public Context contexto;

    //---varaibles para manejo interno
    int listaids_tam = 0;
    /**
     * Each list is null until its build method runs; the getters return the same list object, so
     * changes made by a caller show up here.
     */
    ArrayList<Integer> lista_ids; //ids usados para coger los elementos por posicion
    int listaids_tam_busqueda = 0;
    ArrayList<Integer> lista_ids_busqueda; //ids encontrados en la busqueda
    int listaids_tam_avisos = 0;
    ArrayList<Integer> lista_ids_avisos; //ids encontrados para avisos
    int listaids_tam_importantes = 0;
    ArrayList<Integer> lista_ids_importantes; //ids de noticias con importancia 1

    public int getListaids_tam_importantes() {
        return listaids_tam_importantes;
    }

    public void setListaids_tam_importantes(int listaids_tam_importantes) {
        this.listaids_tam_importantes = listaids_tam_importantes;
    }

    public ArrayList<Integer> getLista_ids_importantes() {
        return lista_ids_importantes;
    }

    public void setLista_ids_importantes(ArrayList<Integer> lista_ids_importantes) {
        this.lista_ids_importantes = lista_ids_importantes;
    }
}

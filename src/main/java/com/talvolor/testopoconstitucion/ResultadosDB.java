/*
 * Stores each finished test as a row of the SQLite table resultadostestsdb and derives statistics
 * from all rows. insertardato writes one ResultadoTest, while extraeCursor and extraeResultadoTest
 * read rows back by column position. recorrerDBtesttab walks every row and leaves the number of
 * answered tests, the last mark and the average mark in fields. The getters return whatever the
 * last recorrerDBtesttab call computed.
 */
package com.talvolor.testopoconstitucion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ResultadosDB extends SQLiteOpenHelper {
    int testscontestados;
    float ultimanota;
    float notapromedio;
    public Context contexto;
    SQLiteDatabase bda;

    public ResultadosDB(Context context) {
        super(context, "resultados", null, 1);
        this.contexto = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order fixed here sets the indexes 1 to 6 used by extraeResultadoTest and the
        // positional VALUES in insertardato.
        sqLiteDatabase.execSQL("CREATE TABLE resultadostestsdb (_id INTEGER PRIMARY KEY AUTOINCREMENT, tipotest TEXT, correctas INTEGER, falladas INTEGER, nocontestadas INTEGER, tiemposegundos INTEGER, fecha BIGINT)");
    }



    //coger resultado de la base de datos
    public static ResultadoTest extraeResultadoTest(Cursor cursor) {
        // Column 0, _id, is not read.
        ResultadoTest miresul = new ResultadoTest();
        miresul.setTipotest(cursor.getString(1));
        miresul.setCorrectas(cursor.getInt(2));
        miresul.setFalladas(cursor.getInt(3));
        miresul.setNocontestadas(cursor.getInt(4));
        miresul.setTiemposegundos(cursor.getInt(5));
        miresul.setFecha(cursor.getLong(6));


        return miresul;

    }


    //funcion para introducir resultados en la base de datos
    public void insertardato(ResultadoTest dato) {
        SQLiteDatabase db = getWritableDatabase();
        // Passing null for _id lets AUTOINCREMENT assign it.
        db.execSQL("INSERT INTO resultadostestsdb VALUES (null, ?, ?, ?, ?, ?, ?)",
                new Object[]{dato.getTipotest(), dato.getCorrectas(), dato.getFalladas(), dato.getNocontestadas(), dato.getTiemposegundos(), dato.getFecha()});
        db.close();
    }


    //busqueda bases todos registros
    //funcion sacar datos de bases de datos
    public Cursor extraeCursor() {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor  cursor=db.rawQuery("SELECT * FROM resultadostestsdb", null);
        return cursor;

    }


    //sacar nota promedio
    void recorrerDBtesttab(int tipo_listacategorias) { //LISTA TODOS

        // Reads through the shared MainActivity.resultados instance rather than through this
        // object.
        Cursor cursor = MainActivity.resultados.extraeCursor();
        cursor.moveToPosition(0);
        testscontestados=0;
        ultimanota=0;
        notapromedio=0;
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                ResultadoTest item = ResultadosDB.extraeResultadoTest(cursor);
                // Mark out of 10: with 7 right, 2 wrong and 1 blank this gives 70 / 10.01 ≈ 6.99;
                // the added 0.01 keeps the divisor above zero when all three counts are 0.
                float nota=(item.getCorrectas()*10) / ((float)item.getCorrectas()+(float)item.getFalladas()+(float)item.getNocontestadas() +0.01f);
                cursor.moveToNext();

                // Rows with a time of 0 count toward neither the total, the average nor the last
                // mark.
                if(item.getTiemposegundos()!=0){
                    ultimanota=nota;
                    notapromedio=nota+notapromedio;
                    testscontestados=testscontestados+1;
                }
            }
            //Calculo nota promedio
            notapromedio=notapromedio/testscontestados;

            // Rounds to one decimal: 6.99 × 10 = 69.9, which rounds to 70 and gives 7.0.
            notapromedio=(Math.round(notapromedio*10f)/10f);
            ultimanota=(Math.round(ultimanota*10f)/10f);


        }//FIn recorrer bases de datos
        cursor.close();
    }

    public int getTestscontestados() {
        return testscontestados;
    }

    public void setTestscontestados(int testscontestados) {
        this.testscontestados = testscontestados;
    }

    public float getUltimanota() {
        return ultimanota;
    }

    public void setUltimanota(float ultimanota) {
        this.ultimanota = ultimanota;
    }

    public float getNotapromedio() {
        return notapromedio;
    }

    public void setNotapromedio(float notapromedio) {
        this.notapromedio = notapromedio;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}

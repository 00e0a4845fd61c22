/*
 * Shows a plain-text test report built from the extras of the starting intent. It gives the title,
 * the counts of correct, failed and unanswered questions, and the time as minutes:seconds, then
 * appends each line of the "array" extra in order.
 */
package com.talvolor.testopoconstitucion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.util.ArrayList;

public class InformeResultadoTest extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informeresultadotest);

        Bundle extras = getIntent().getExtras();
        // A time of 125 seconds gives 125/60 = 2 and 125%60 = 5, shown as "02:05"; from 100
        // minutes up the minutes take three digits.
        long _secs = extras.getLong("timer");
        String informe = extras.getString("tipo") + "\n"
                + getString(R.string.TestTipo1_RespCorr) + extras.getInt("correctas") + "\n"
                + getString(R.string.TestTipo1_RespFall) + extras.getInt("fallidas") + "\n"
                + getString(R.string.nocontestadas) + extras.getInt("nocontestadas") + "\n"
                + getString(R.string.segundosparafinal) + " " + String.format("%02d:%02d", _secs / 60, _secs % 60) + "\n\n";
        //lineas de cada pregunta del test; no llegan desde el plan de mejora abierto en el menu
        ArrayList<String> lineas = extras.getStringArrayList("array");
        // Without the array only the summary is shown.
        if (lineas != null) {
            for (String linea : lineas) {
                informe = informe + linea;
            }
        }
        TextView displayTextView = (TextView) findViewById(R.id.textViewinformedetallado);
        displayTextView.setText(informe);
    }
}

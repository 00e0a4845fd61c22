/*
 * Shows the privacy policy by joining the string resources politicaprivacidadtxt and
 * politicaprivacidadtxt2, with nothing between them, in one TextView.
 */
package com.talvolor.testopoconstitucion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class PoliticaPrivacidad extends AppCompatActivity {
    TextView displayTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.politicaprivacidad);
        displayTextView = findViewById(R.id.textViewpp);
        displayTextView.setText((getResources().getString(R.string.politicaprivacidadtxt))+getResources().getString(R.string.politicaprivacidadtxt2));


    }
}

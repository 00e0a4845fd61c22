/*
 * Inflates the ayudascreen layout, logs the data URI of the starting intent twice, and sets
 * RESULT_OK with a fixed action and content URI, which a caller receives only if it started this
 * activity for a result.
 */
package com.talvolor.testopoconstitucion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class ActivityDeepLinked extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayudascreen);

        Intent intent = getIntent();
        Uri data = intent.getData();

        Log.d("MIDEBUG", "-simulador ESTO ESTA AQUI PTO 1 data "+data);

        Intent returnIntent = new Intent("com.example.RESULT_ACTION", Uri.parse("content://result_uri"));
        setResult(RESULT_OK, returnIntent);


        Log.d("MIDEBUG", "-simulador ESTO ESTA AQUI PTO 2 data "+data);

    }
}

package com.talvolor.testopoconstitucion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the tests: the app is started from MainActivity and each screen opened with the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public abstract class Recorrido {
    /**
     * CARTAS and RESPUESTAS match by index. The answer text shown on RESPUESTAS[i] is chosen by
     * clicking CARTAS[i], and responder relies on this pairing.
     */
    static final int[] CARTAS = {R.id.card_viewmops2, R.id.card_viewmops3, R.id.card_viewmops444, R.id.card_viewmops46};
    static final int[] RESPUESTAS = {R.id.buttont31, R.id.buttont32, R.id.buttont33, R.id.buttont34};

    MenuPpal menu;

    @Before
    public void arrancar() {
        CloseGuard.setReporter((message, allocationSite) -> { }); // the tests leave their counting cursors open: no warning for each
        // MainActivity only starts the next screen, so menu is that started screen, not
        // MainActivity itself.
        menu = (MenuPpal) seguir(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Opens the activity that {@code activity} started last. */
    static Activity seguir(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each start can be followed
        // only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // Only explicit intents can be followed, because an intent without a component has no
            // class name to load.
            Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(clase, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens {@code activity} again from its intent and recreates it, as a rotation does: the results stored by the recreation. */
    static int guardadosAlGirar(Activity activity) {
        // The count is taken after this instance's first setup, so only rows written by the
        // recreation are counted.
        ActivityController<? extends Activity> pantalla = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup();
        int antes = MainActivity.resultados.extraeCursor().getCount();
        pantalla.recreate();
        return MainActivity.resultados.extraeCursor().getCount() - antes;
    }

    /** Clicks the visible view that shows {@code texto} and opens what it starts. */
    static Activity abrir(Activity activity, int texto) {
        pulsar(activity, activity.getString(texto));
        return seguir(activity);
    }

    static void pulsar(Activity activity, String texto) {
        View view = buscar(activity.getWindow().getDecorView(), texto);
        assertNotNull("no view shows " + texto, view);
        view.performClick();
    }

    static View buscar(View view, String texto) {
        // A hidden view is skipped together with everything under it, so a button inside a hidden
        // layout is never found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly. The first match in depth-first order wins.
        if (view instanceof TextView && texto.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View encontrada = buscar(((ViewGroup) view).getChildAt(i), texto);
                if (encontrada != null) return encontrada;
            }
        }
        return null;
    }

    static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String preferencia(String clave) {
        return PreferenceManager.getDefaultSharedPreferences(MainActivity.testdb.contexto).getString(clave, null);
    }

    /** From a description screen, the test it starts. */
    static Test999_BasedonDB empezar(Activity descripcion) {
        return (Test999_BasedonDB) abrir(descripcion, R.string.empezar);
    }

    /** tipo4, tipo5 and correct answer of the question on screen, read from the bank. */
    static String[] pregunta(Test999_BasedonDB test) {
        // Repetition mode puts a prefix before the statement, and the bank row holds the statement
        // without it.
        String enunciado = texto(test, R.id.textViewDesc3).replace("MODO REPETICION\n", "");
        // The question row is joined with the answer row that has the same _id and is marked 'X'.
        // If several rows match, the first one is used.
        Cursor cursor = MainActivity.testdb.getReadableDatabase().rawQuery("SELECT p.tipo4, p.tipo5, r.TEXTO FROM preguntas p"
                + " JOIN preguntas r ON r._id = p._id AND r.CORRECTA = 'X' WHERE p.P_o_R = 'P' AND p.TEXTO = ?", new String[]{enunciado});
        assertTrue("not a question of the bank: " + enunciado, cursor.moveToFirst());
        String[] fila = {cursor.getString(0), cursor.getString(1), cursor.getString(2)};
        cursor.close();
        return fila;
    }

    /** Index of the answer button that shows the correct answer. */
    static int correcta(Test999_BasedonDB test) {
        String correcta = pregunta(test)[2];
        for (int i = 0; i < 4; i++) {
            if (texto(test, RESPUESTAS[i]).equals(correcta)) return i;
        }
        throw new AssertionError("the correct answer is not among the buttons: " + correcta);
    }

    /** Answers the question on screen, right or wrong, and goes on. */
    static void responder(Test999_BasedonDB test, boolean bien) {
        int correcta = correcta(test);
        // A wrong answer clicks the next card in cycle: a correct answer at 3 gives card 0. With
        // four cards, this is never the correct one.
        test.findViewById(CARTAS[bien ? correcta : (correcta + 1) % 4]).performClick();
        pulsar(test, test.getString(R.string.continuar));
    }

    /** Answers {@code n} questions right, checking that the test goes on until the last one. */
    static void responderBien(Test999_BasedonDB test, int n) {
        for (int i = 0; i < n; i++) {
            // Peek leaves the started intent queued, so seguir can still open it.
            assertTrue("ended after " + i, shadowOf(test).peekNextStartedActivity() == null);
            responder(test, true);
        }
    }

    /** A quick test from the main menu, answered to its end: the screen it ends in. */
    Activity informe() {
        Test999_BasedonDB test = empezar(abrir(menu, R.string.menu_ppal_rapido));
        // The quick test has 20 questions, and answering the last one starts the report.
        responderBien(test, 20);
        return seguir(test);
    }

    String[] fallada;

    /** A repetition test of one type, from the main menu. */
    Test999_BasedonDB repeticion() {
        Menu_especificos especificos = (Menu_especificos) abrir(abrir(menu, R.string.menu_repeticion), R.string.empezar);
        return empezar(abrir(especificos, R.string.tipo_test_tipo5_2));
    }

    /** A repetition test of one type, with its first question failed (kept in fallada) and the rest of the round right. */
    Test999_BasedonDB repeticionConUnFallo() {
        Test999_BasedonDB test = repeticion();
        fallada = pregunta(test);
        responder(test, false);
        // Together with the failed first question, these 19 answers complete the round of 20.
        responderBien(test, 19);
        return test;
    }

    static int noticias(Activity activity, int lista) {
        return ((RecyclerView) activity.findViewById(lista)).getAdapter().getItemCount();
    }

    /** Watches the video of the locked news screen, which unlocks the news. */
    void desbloquearNoticias() {
        Activity noticias = abrir(menu, R.string.menu_noticias);
        pulsar(noticias, noticias.getString(R.string.vervideo));
    }
}

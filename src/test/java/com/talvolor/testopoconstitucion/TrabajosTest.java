/*
 * Drives the app end to end under Robolectric, starting each feature from the main menu the way a
 * user would and checking views, started intents, stored results and preferences. Navigation,
 * answering and lookups come from helpers inherited from Recorrido, such as abrir to press a
 * labelled button, seguir to follow the activity just started, empezar to begin a test, and
 * pregunta and responder to read and answer questions. The tests also read state shared across
 * screens: the static databases held by MainActivity and the app preferences. Several tests depend
 * on what earlier screens stored, such as the result saved by a finished test or a video unlocking
 * a screen.
 */
package com.talvolor.testopoconstitucion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

/** One test for each thing the app does, started where the user starts it. */
public class TrabajosTest extends Recorrido {

    @Test
    public void startOpensTheMenuWithTheDatabasesFilledAndCountsTheStart() {
        // These are the expected sizes of the seeded data at launch: 24 ids in the question
        // database, 5 news items, and no saved results yet.
        assertEquals(24, MainActivity.testdb.getListaids_tam());
        assertEquals(5, MainActivity.noticiamaindb.extraeCursor().getCount());
        assertEquals(0, MainActivity.resultados.extraeCursor().getCount());
        assertEquals("1", preferencia("app_vecesiniciada"));

        // A second launch must raise the start counter from "1" to "2" without adding the news
        // again, so the count stays at 5.
        arrancar();
        assertEquals("2", preferencia("app_vecesiniciada"));
        assertEquals(5, MainActivity.noticiamaindb.extraeCursor().getCount());
    }

    /** Menu_especificos, reached from the main menu through its description. */
    Menu_especificos especificos() {
        // Checking the description text here makes a wrong route fail at this step instead of
        // inside a later test.
        Activity descripcion = abrir(menu, R.string.menu_ppal_temas);
        assertEquals(menu.getString(R.string.descripcion_ppal_opc2), texto(descripcion, R.id.textDescripcionTest));
        return (Menu_especificos) abrir(descripcion, R.string.empezar);
    }

    @Test
    public void topicTestAsksOnlyQuestionsOfTheChosenTopic() {
        Menu_especificos especificos = especificos();
        RecyclerView lista = especificos.findViewById(R.id.recycler_view);
        // Child 1 is the second visible row, which matches position 1 of the question database
        // read on the next line.
        lista.getChildAt(1).performClick();
        TestCategoriaT4 tema = MainActivity.testdb.elementot4porposicion(1);

        Activity descripcion = seguir(especificos);
        assertEquals(tema.getTipo6_explicacion(), texto(descripcion, R.id.textDescripcionTest));
        Test999_BasedonDB test = empezar(descripcion);
        // Index 0 of the current question must be the chosen topic's category for each of the ten
        // questions.
        for (int i = 0; i < 10; i++) {
            assertEquals(tema.getTipo4_categoria(), pregunta(test)[0]);
            responder(test, true);
        }
    }

    @Test
    public void typeTestAsksOnlyQuestionsOfItsTypeAndEndsAfterTwenty() {
        Menu_especificos especificos = especificos();
        // The type test is started straight from Menu_especificos, skipping the topic list.
        Test999_BasedonDB test = empezar(abrir(especificos, R.string.tipo_test_tipo5_3));
        // Index 1 of each question is its type, which must match the button's label for all twenty
        // rounds.
        for (int i = 0; i < 20; i++) {
            assertEquals(test.getString(R.string.tipo_test_tipo5_3), pregunta(test)[1]);
            responderBien(test, 1);
        }
        // After the twentieth right answer the test must launch the report and pass 20 as
        // "correctas".
        Intent informe = shadowOf(test).getNextStartedActivity();
        assertEquals(InformeResultadoprimario.class.getName(), informe.getComponent().getClassName());
        assertEquals(20, informe.getIntExtra("correctas", 0));
    }

    @Test
    public void examSimulationEndsAfterFiftyQuestions() {
        Test999_BasedonDB test = empezar(abrir(menu, R.string.menu_ppal_simulador));
        // Fifty right answers must end the simulation and pass its type name and a count of 50 to
        // the report.
        responderBien(test, 50);
        Intent informe = shadowOf(test).getNextStartedActivity();
        assertEquals(test.getString(R.string.tipo_test_simulacionexamen), informe.getStringExtra("tipo"));
        assertEquals(50, informe.getIntExtra("correctas", 0));

        Activity plan = abrir(menu, R.string.menu_plandemejora);
        shadowOf(plan).clickMenuItem(R.id.simulacionopos);
        // The plan screen's simulation menu item leads through one more screen to a test whose
        // "desde" extra must be 9995.
        assertEquals(9995, empezar(seguir(plan)).getIntent().getIntExtra("desde", 0));
    }

    @Test
    public void studyModeShowsTheCorrectAnswerAfterAnAnswer() {
        Test999_BasedonDB test = empezar(abrir(menu, R.string.tipo_test_modoestudio));
        int correcta = correcta(test);
        String respuesta = pregunta(test)[2];
        // This clicks the card after the correct one, wrapping at four. For example, if the
        // correct answer is 3, card 0 is clicked, so the answer is always wrong.
        test.findViewById(CARTAS[(correcta + 1) % 4]).performClick();
        // Even after a wrong answer, study mode must mark the right choice with the "CORRECTA-> "
        // prefix and show the lower panel.
        assertEquals("CORRECTA-> " + respuesta, texto(test, RESPUESTAS[correcta]));
        assertEquals(View.VISIBLE, test.findViewById(R.id.linearLayout477abajotest).getVisibility());
    }

    @Test
    public void repetitionAsksTheFailedQuestionInTheNextRound() {
        Test999_BasedonDB test = repeticionConUnFallo();
        // No started activity means the round has not closed into a report.
        assertNull(shadowOf(test).getNextStartedActivity());
        // Arrays.asList compares the two questions element by element, since arrays have no value
        // equality.
        assertEquals(Arrays.asList(fallada), Arrays.asList(pregunta(test)));
    }

    @Test
    public void eachAnswerMovesItsOwnCounter() {
        Test999_BasedonDB test = empezar(abrir(menu, R.string.menu_ppal_rapido));
        responder(test, true);
        responder(test, false);
        // The third question is closed through card four and the continue button, and it must
        // count as unanswered.
        test.findViewById(R.id.card_viewmops4).performClick();
        pulsar(test, test.getString(R.string.continuar));
        // Each counter is shown as its label followed by the count, so each of the three must read
        // its label plus "1".
        assertEquals(test.getString(R.string.TestTipo1_RespCorr) + 1, texto(test, R.id.textViewcorrectast3));
        assertEquals(test.getString(R.string.TestTipo1_RespFall) + 1, texto(test, R.id.textViewincorrectast3));
        assertEquals(test.getString(R.string.nocontestadas) + 1, texto(test, R.id.textViewNCt3));
        // The third report entry must begin with the unanswered label and a newline.
        assertTrue(test.informe.get(2).startsWith(test.getString(R.string.nocontestada) + "\n"));
    }

    @Test
    public void descriptionStartsTheTestByItselfAfterElevenSeconds() {
        pulsar(menu, menu.getString(R.string.tipo_test_modoestudio));
        DescripcionTest descripcion = (DescripcionTest) seguir(menu);
        assertEquals(menu.getString(R.string.descripcion_ppal_opc4), texto(descripcion, R.id.textDescripcionTest));
        assertTrue(texto(descripcion, R.id.textViewFrase2).endsWith(")"));
        // At nine idle seconds nothing may have started yet. One more second must show the clock
        // at "00:11" and launch the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(shadowOf(descripcion).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texto(descripcion, R.id.relojaux).endsWith("00:11"));
        Intent test = shadowOf(descripcion).getNextStartedActivity();
        assertEquals(Test999_BasedonDB.class.getName(), test.getComponent().getClassName());
        // Starting by the timer must pass 9996 as "desde" and close the description.
        assertEquals(9996, test.getIntExtra("desde", 0));
        assertTrue(descripcion.isFinishing());
    }

    @Test
    public void reportStoresTheResultShowsTheDetailAndShares() {
        Activity informe = informe();
        assertEquals(InformeResultadoprimario.class, informe.getClass());
        Cursor resultados = MainActivity.resultados.extraeCursor();
        assertTrue(resultados.moveToFirst());
        // The first stored row must be the finished tipo5_1 test with 20 right answers.
        ResultadoTest guardado = ResultadosDB.extraeResultadoTest(resultados);
        assertEquals(informe.getString(R.string.tipo_test_tipo5_1), guardado.getTipotest());
        assertEquals(20, guardado.getCorrectas());
        assertEquals(0, guardadosAlGirar(informe));

        Activity detalle = abrir(informe, R.string.informedetallado);
        String lineas = texto(detalle, R.id.textViewinformedetallado);
        // The detailed report must begin with the test type line and hold every line the report
        // got in its "array" extra, plus the "Enunciado: ##" marker.
        assertTrue(lineas.startsWith(informe.getString(R.string.tipo_test_tipo5_1) + "\n"));
        for (String linea : informe.getIntent().getStringArrayListExtra("array")) {
            assertTrue(lineas.contains(linea));
        }
        assertTrue(lineas.contains("Enunciado: ##"));

        shadowOf(informe).clickMenuItem(R.id.action_shareScreenshot);
        Intent chooser = shadowOf(informe).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, and the screenshot travels in that intent's
        // EXTRA_STREAM as a FileProvider content URI.
        Uri imagen = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.talvolor.testopoconstitucion.fileprovider/shared_images/share.png", imagen.toString());
    }

    @Test
    public void forcedAdReplacesTheLockedReportAndItsVideoUnlocksIt() {
        // Launching the app once for each step of the threshold pushes the start count past it, so
        // the next report is replaced by the forced ad.
        for (int i = 0; i < MainActivity.umbraliniciadasdisparoanuncioforzado; i++) arrancar();
        Activity anuncio = informe();
        assertEquals(AnuncioForzado.class, anuncio.getClass());
        // While "informesvisibles" is "0", the ad screen sends the user back to the main menu.
        assertEquals("0", preferencia("informesvisibles"));
        assertEquals(MenuPpal.class.getName(), shadowOf(anuncio).getNextStartedActivity().getComponent().getClassName());

        // Watching the rewarded video must set "informesvisibles" to "1".
        pulsar(anuncio, anuncio.getString(R.string.verrecompensado));
        assertEquals("1", preferencia("informesvisibles"));
        assertEquals(MenuPpal.class.getName(), shadowOf(anuncio).getNextStartedActivity().getComponent().getClassName());

        // Clicking the ad view must lead to the report that the ad was blocking.
        anuncio.findViewById(R.id.adViewforzado).performClick();
        assertEquals(InformeResultadoprimario.class, seguir(anuncio).getClass());
    }

    @Test
    public void planListsTheTopicsAndStartsTheWeakestOne() {
        Activity plan = abrir(menu, R.string.menu_plandemejora);
        String primero = texto(plan, R.id.textViewtestplanmejora_ac1);
        // With no results stored, the plan lists the topics in database order, position 0 first
        // and position 1 second.
        assertEquals(MainActivity.testdb.elementot4porposicion(0).getTipo4_categoria(), primero);
        assertEquals(MainActivity.testdb.elementot4porposicion(1).getTipo4_categoria(), texto(plan, R.id.textViewtestplanmejora_ac2));
        assertEquals(0, guardadosAlGirar(plan));

        // The plan's detailed report uses the "plandemejora" header line in place of a test type.
        assertTrue(texto(abrir(plan, R.string.informedetallado), R.id.textViewinformedetallado).startsWith("plandemejora\n"));
        plan.findViewById(R.id.textViewtestplanmejora_ac1).performClick();
        Activity descripcion = seguir(plan);
        assertEquals(primero, texto(descripcion, R.id.textDescripcionTest));
        // Tapping the first topic must open its description and a test whose first question
        // belongs to that topic.
        assertEquals(primero, pregunta(empezar(descripcion))[0]);
    }

    @Test
    public void newsAreLockedUntilTheVideoThenListedAndSearched() {
        Activity noticias = abrir(menu, R.string.menu_noticias);
        // The lock message is visible before the video. Both the main menu button and the video
        // button leave the screen.
        assertEquals(View.VISIBLE, noticias.findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo).getVisibility());
        assertEquals(MenuPpal.class, abrir(noticias, R.string.menu_menuprincipal).getClass());
        pulsar(noticias, noticias.getString(R.string.vervideo));
        assertTrue(noticias.isFinishing());

        noticias = abrir(menu, R.string.menu_noticias);
        // Once the video has been watched, reopening the news hides the lock message and lists all
        // 5 items.
        assertEquals(View.GONE, noticias.findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo).getVisibility());
        assertEquals(5, noticias(noticias, R.id.recycler_viewnoticias));

        shadowOf(noticias).clickMenuItem(R.id.menu_buscar);
        ((EditText) noticias.findViewById(R.id.txtsearch)).setText("Corona");
        pulsar(noticias, noticias.getString(R.string.menu_buscar));
        // Searching for "Corona" must narrow the list to a single item.
        assertEquals(1, noticias(noticias, R.id.recycler_viewnoticias));
    }

    @Test
    public void alertsShowOnlyTheNewsMatchingTheThreeWords() {
        Activity avisos = abrir(menu, R.string.menu_avisos);
        assertEquals(5, noticias(avisos, R.id.recycler_viewavisos));
        ((EditText) avisos.findViewById(R.id.txtaviso1)).setText("Corona");
        ((EditText) avisos.findViewById(R.id.txtaviso2)).setText("135");
        ((EditText) avisos.findViewById(R.id.txtaviso3)).setText("discapacidad");
        pulsar(avisos, avisos.getString(R.string.menu_buscar));
        // After the three words are entered, the alert list must drop from 5 items to 3.
        assertEquals(3, noticias(avisos, R.id.recycler_viewavisos));
    }

    @Test
    public void eachHelpScreenShowsItsText() {
        // The main menu, the report and the plan each open the help screen with their own text.
        assertEquals(menu.getString(R.string.ayuda), texto(abrir(menu, R.string.menu_ayuda), R.id.textViewayuda));
        Activity informe = informe();
        shadowOf(informe).clickMenuItem(R.id.menu_ayuda);
        assertEquals(menu.getString(R.string.ayudainforme), texto(seguir(informe), R.id.textViewayuda));
        Activity plan = abrir(menu, R.string.menu_plandemejora);
        shadowOf(plan).clickMenuItem(R.id.menu_ayuda);
        assertEquals(menu.getString(R.string.ayudaplanmejora), texto(seguir(plan), R.id.textViewayuda));
    }

    @Test
    public void privacyPolicyShowsBothTexts() {
        Activity plan = abrir(menu, R.string.menu_plandemejora);
        shadowOf(plan).clickMenuItem(R.id.politicaprivacidad);
        // The privacy screen must show the two policy strings joined with nothing between them.
        assertEquals(menu.getString(R.string.politicaprivacidadtxt) + menu.getString(R.string.politicaprivacidadtxt2), texto(seguir(plan), R.id.textViewpp));
    }

    @Test
    public void ourAppsOpensTheStoreLink() {
        pulsar(menu, menu.getString(R.string.menu_nuestrasapps));
        Intent tienda = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        // The store link must be a VIEW intent whose host is play.google.com.
        assertEquals("play.google.com", tienda.getData().getHost());
    }

    @Test
    public void deepLinkShowsTheHelpAndAnswersOk() {
        Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse("testopoconstitucion://ayuda"));
        // The package manager must route the custom-scheme link to ActivityDeepLinked.
        assertEquals(ActivityDeepLinked.class.getName(), menu.getPackageManager().resolveActivity(enlace, 0).activityInfo.name);
        // setup() runs create, start and resume, so the result code and the help text are already
        // set when they are checked.
        Activity enlazada = Robolectric.buildActivity(ActivityDeepLinked.class, enlace).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(enlazada).getResultCode());
        assertEquals(menu.getString(R.string.ayuda), texto(enlazada, R.id.textViewayuda));
    }
}

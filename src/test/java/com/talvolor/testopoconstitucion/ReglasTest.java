/*
 * Robolectric tests that run on the app started by Recorrido's @Before. They check the bank id
 * lists and question cursors, the news and alert searches, stored results, the report's counts,
 * when repetition tests end, news locking, and two harmless user mistakes. Several tests change
 * the shared static databases directly and then drive the screens.
 */
package com.talvolor.testopoconstitucion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules that those things rest on, on paths that no test of TrabajosTest takes. */
public class ReglasTest extends Recorrido {

    /** Column {@code columna} of the question row of each id, checking that position 0 is the reserved 0. */
    static Set<Integer> preguntasCon(List<Integer> lista, int columna, String valor) {
        // Every question list has to start with the reserved 0; the remaining ids are checked as a
        // set.
        assertEquals(Integer.valueOf(0), lista.get(0));
        Set<Integer> ids = new HashSet<>(lista.subList(1, lista.size()));
        for (int id : ids) {
            Cursor cursor = MainActivity.testdb.extraeCursor_usingidsolo(id);
            assertTrue(cursor.moveToFirst());
            // columna follows SELECT * order: 1 is tipo4, 2 is tipo5 and 4 is P_o_R, all read from
            // the statement row.
            assertEquals("question " + id, valor, cursor.getString(columna));
            cursor.close();
        }
        return ids;
    }

    @Test
    public void bankListsHoldOnlyTheirOwnQuestionsAndTogetherTheWholeBank() {
        DataBaseHelper banco = MainActivity.testdb;
        Set<Integer> todas = preguntasCon(banco.getLista_ids(), 4, "P");
        // Tied to the 23 questions in assets/preguntas.txt.
        assertEquals(23, todas.size());

        List<List<Integer>> tipos = Arrays.asList(banco.gelista_ids_tipo5_1(), banco.gelista_ids_tipo5_2(), banco.gelista_ids_tipo5_3(), banco.gelista_ids_tipo5_4());
        int[] tamanos = {banco.getlista_tam_tipo5_1(), banco.getlista_tam_tipo5_2(), banco.getlista_tam_tipo5_3(), banco.getlista_tam_tipo5_4()};
        Set<Integer> porTipo = new HashSet<>();
        for (int j = 0; j < 4; j++) {
            assertEquals(tipos.get(j).size(), tamanos[j]);
            // More than 2 entries means at least two real questions besides the reserved 0.
            assertTrue(tamanos[j] > 2);
            porTipo.addAll(preguntasCon(tipos.get(j), 2, banco.contexto.getString(banco.tipos5[j])));
        }
        // The four type lists together equal the whole bank, so each question has one of the four
        // types.
        assertEquals(todas, porTipo);

        Set<Integer> porTema = new HashSet<>();
        // Each topic is taken by position, its name read from its first question, and its list
        // rebuilt with obtenerarraylistcat4.
        for (int i = 0; i < banco.getListaids_tam_catt4(); i++) {
            String tema = banco.elementot4porposicion(i).getTipo4_categoria();
            ArrayList<Integer> lista = banco.obtenerarraylistcat4(tema);
            assertEquals(lista.size(), banco.getListaids_catt4_seleccion_tam());
            assertTrue(lista.size() > 2);
            porTema.addAll(preguntasCon(lista, 1, tema));
        }
        assertEquals(5, banco.getListaids_tam_catt4());
        assertEquals(todas, porTema);
    }

    @Test
    public void eachQuestionCursorGivesTheQuestionThenFourAnswersOneCorrect() {
        // Relies on onCreate numbering the bank's questions from 1 to 23 with no gaps.
        for (int id = 1; id <= 23; id++) {
            Cursor cursor = MainActivity.testdb.extraeCursor_usingidsolo(id);
            // Five rows: the statement and its four answers.
            assertEquals(5, cursor.getCount());
            cursor.moveToFirst();
            TestLine enunciado = MainActivity.testdb.extraeTestLine(cursor);
            assertEquals("P", enunciado.getP_o_R());
            int correctas = 0;
            while (cursor.moveToNext()) {
                TestLine respuesta = MainActivity.testdb.extraeTestLine(cursor);
                assertEquals("R", respuesta.getP_o_R());
                assertEquals(id, respuesta.get_id());
                if ("X".equals(respuesta.getCORRECTA())) correctas++;
            }
            assertEquals(1, correctas);
            // Matching on either the type or the topic returns all five rows, while an unknown
            // value returns none.
            assertEquals(5, MainActivity.testdb.extraeCursor_usingidandtipo4(id, "_id", enunciado.getTipo5()).getCount());
            assertEquals(5, MainActivity.testdb.extraeCursor_usingidandtipo4(id, "_id", enunciado.getTipo4()).getCount());
            assertEquals(0, MainActivity.testdb.extraeCursor_usingidandtipo4(id, "_id", "otro").getCount());
        }
    }

    /** Four news items: the word of each of the first three only in its title, text or recommendation; none in the last. */
    static void noticiasDePrueba(String titulo, String noticia, String recomendacion) {
        NoticiasDB db = MainActivity.noticiamaindb;
        db.borrartabla();
        db.insertardato(new NoticiaElemento("1-1-2025", titulo, "texto", "", "recomendacion", "", 0, 0, 0));
        db.insertardato(new NoticiaElemento("1-1-2025", "titulo", noticia, "", "recomendacion", "", 0, 0, 0));
        db.insertardato(new NoticiaElemento("1-1-2025", "titulo", "texto", "", recomendacion, "", 0, 0, 0));
        db.insertardato(new NoticiaElemento("1-1-2025", "titulo", "texto", "", "recomendacion", "", 0, 0, 0));
        // Rebuilds the news id lists after the table has been replaced.
        db.recorrerDBtesttab(1);
    }

    @Test
    public void newsSearchFindsAWordInTitleTextOrRecommendation() {
        noticiasDePrueba("Senado", "el Senado vota", "ver Senado");
        MainActivity.noticiamaindb.buscarDB("senado");
        // The lowercase word is expected to find "Senado" in each of the first three items and to
        // leave out the fourth.
        assertEquals(MainActivity.noticiamaindb.getLista_ids().subList(0, 3), MainActivity.noticiamaindb.getLista_ids_busqueda());
    }

    @Test
    public void alertSearchFindsAnyOfItsThreeWordsInTitleTextOrRecommendation() {
        noticiasDePrueba("Senado", "el Congreso vota", "ver Gobierno");
        // Each word matches a different item, and all three items are found, so an item needs only
        // one of the words.
        MainActivity.noticiamaindb.buscarDB_avisos("gobierno", "senado", "congreso");
        assertEquals(MainActivity.noticiamaindb.getLista_ids().subList(0, 3), MainActivity.noticiamaindb.getLista_ids_avisos());
        assertEquals(3, MainActivity.noticiamaindb.getListaids_tam_avisos());
    }

    @Test
    public void resultsAreStoredAndReadBack() {
        MainActivity.resultados.insertardato(new ResultadoTest("Título I", 7, 2, 1, 95, 1234L));
        Cursor cursor = MainActivity.resultados.extraeCursor();
        assertTrue(cursor.moveToFirst());
        assertEquals(new ResultadoTest("Título I", 7, 2, 1, 95, 1234L).toString(), ResultadosDB.extraeResultadoTest(cursor).toString());
    }

    /** A report after two stored exams: each row of its type and group charts counts the results of its own name. */
    void informeCuentaCadaFilaPorSuNombre(String examen) {
        InformeResultadoprimario informe = (InformeResultadoprimario) informe();
        for (int i = 0; i < informe.tam; i++) {
            // Column 4 has to be 2 in the row named like the exam, from the two results stored
            // above, and 0 in every other row.
            assertEquals(informe.teststipos.get(i), informe.teststipos.get(i).equals(examen) ? 2 : 0, informe.matriz_teststipos[i][4]);
            assertEquals(informe.testsgrupos.get(i), informe.testsgrupos.get(i).equals(examen) ? 2 : 0, informe.matriz_testsgrupos[i][4]);
        }
    }

    @Test
    public void reportCountsEachTopicAndTheExamUnderTheirOwnNameWithFiveTopicsOrThree() {
        String examen = menu.getString(R.string.tipo_test_simulacionexamen);
        // The two exam results have different scores, so both count whatever their score.
        MainActivity.resultados.insertardato(new ResultadoTest(examen, 40, 5, 5, 900, 1L));
        MainActivity.resultados.insertardato(new ResultadoTest(examen, 30, 15, 5, 900, 2L));
        informeCuentaCadaFilaPorSuNombre(examen);

        DataBaseHelper banco = MainActivity.testdb;
        // Removes every row of the fourth and fifth topics, which leaves three; recorrerDBtesttab
        // then rebuilds the lists so the report sees three topics.
        banco.getWritableDatabase().delete("preguntas", "tipo4 IN (?, ?)",
                new String[]{banco.elementot4porposicion(3).getTipo4_categoria(), banco.elementot4porposicion(4).getTipo4_categoria()});
        banco.recorrerDBtesttab();
        informeCuentaCadaFilaPorSuNombre(examen);
    }

    @Test
    public void repetitionEndsOnlyWhenNoFailedQuestionIsLeft() {
        Test999_BasedonDB test = repeticionConUnFallo();
        // The failed question comes back, and a second wrong answer keeps the test open.
        responder(test, false);
        assertNull(shadowOf(test).getNextStartedActivity());
        // The question shown again has the same topic, type and correct answer as the one that was
        // failed.
        assertEquals(Arrays.asList(fallada), Arrays.asList(pregunta(test)));
        responder(test, true);
        // A right answer to the last failed question ends the test and opens the report screen.
        assertEquals(InformeResultadoprimario.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repetitionWithNothingFailedEndsAfterItsFirstRoundWithItsCounts() {
        Test999_BasedonDB test = repeticion();
        // With all 20 answers right nothing is repeated, and the report intent carries the counts
        // of that single round.
        responderBien(test, 20);
        Intent informe = shadowOf(test).getNextStartedActivity();
        assertEquals(20, informe.getIntExtra("correctas", -1));
        assertEquals(0, informe.getIntExtra("fallidas", -1));
        assertEquals(0, informe.getIntExtra("nocontestadas", -1));
    }

    @Test
    public void newsLockAgainAfterTheirVisits() {
        desbloquearNoticias();
        Activity noticias;
        // With UMBRAL_noticiasvisibles at 5, visits 1 to 4 show the news unlocked; the fifth visit
        // shows the lock message and stores "0" under noticiasactivas.
        for (int visita = 1; visita < MainActivity.UMBRAL_noticiasvisibles; visita++) {
            noticias = abrir(menu, R.string.menu_noticias);
            assertEquals(View.GONE, noticias.findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo).getVisibility());
        }
        noticias = abrir(menu, R.string.menu_noticias);
        assertEquals(View.VISIBLE, noticias.findViewById(R.id.linearLayoutNoticiasopoosMENSAJEinactivo).getVisibility());
        assertEquals("0", preferencia("noticiasactivas"));
    }

    @Test
    public void harmlessMistakesAnEmptySearchAndAStoreLinkNoAppOpens() {
        desbloquearNoticias();
        Activity noticias = abrir(menu, R.string.menu_noticias);
        shadowOf(noticias).clickMenuItem(R.id.menu_buscar);
        ((EditText) noticias.findViewById(R.id.txtsearch)).setText("");
        pulsar(noticias, noticias.getString(R.string.menu_buscar));
        // An empty search still leaves five items listed.
        assertEquals(5, noticias(noticias, R.id.recycler_viewnoticias));

        // With activity checking on, the store intent resolves to no app, and the menu shows the
        // toast text asserted below instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pulsar(menu, menu.getString(R.string.menu_nuestrasapps));
        assertEquals(" unable to find market apps", ShadowToast.getTextOfLatestToast());
    }
}

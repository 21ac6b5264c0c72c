/*
 * Tests the main search window by setting its private Swing fields, which Prueba.campo reads by
 * reflection, and then reading back the result table, the match-count label, the export button's
 * visibility, the detail window opened from a row and the exported .xls file. Each test opens a
 * new window over the rows Prueba.DATOS loads before every test. The helpers buscar and etiqueta
 * run a search and read its label, verFila fires a row's action button, and exportar clicks the
 * export button and reads back the file it writes. Asserting that mensajes is empty proves that no
 * dialog appeared, because Prueba's background thread records the text of every JOptionPane it
 * sees.
 */
package Ventanas;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IndexTest extends Prueba {

    // Searches as the search button does, and gives the table's rows as "cedula | funcionario | procedencia | condicion"
    static List<String> buscar(Index index, String texto) throws Exception {
        ((JTextField) campo(index, "txtNombre")).setText(texto);
        // The search runs on the test thread, not through enEdt, and the table is read as soon as
        // it returns.
        index.buscar();
        JTable tabla = campo(index, "table");
        List<String> filas = new ArrayList<>();
        for (int f = 0; f < tabla.getRowCount(); f++) {
            // Only columns 0 to 3 are read, because column 4 holds the action button that verFila
            // clicks.
            filas.add(tabla.getValueAt(f, 0) + " | " + tabla.getValueAt(f, 1) + " | " + tabla.getValueAt(f, 2) + " | " + tabla.getValueAt(f, 3));
        }
        return filas;
    }

    static String etiqueta(Index index) throws Exception {
        return ((JLabel) campo(index, "lbCoincidencias")).getText();
    }

    @Test
    void arrancaConLosDatosCargados() throws Exception {
        Index index = abrirIndex();
        // The counts follow Prueba.DATOS, which has 3 FUNCIONARIO_CONTRALORIA rows and 6
        // CRUCE_BENEFICIO rows and keeps CRUCE_BENEFICIO_TABLAS ids up to 8, each set to 'activo'.
        assertEquals(8, index.columnasActivas.size());
        assertEquals(3, index.dataEmpleadoContraloria.size());
        assertEquals(6, index.dataGeneralExternos.size());
        assertTrue(((JButton) campo(index, "verDataBase")).isVisible());
        // The export button stays hidden until a search finds matches; the tests at the search
        // with results and at the one with no results check both states.
        assertFalse(((JButton) campo(index, "btnExcel")).isVisible());
        assertTrue(mensajes.isEmpty(), mensajes.toString());
    }

    @Test
    void buscaUnaCedulaDeLaContraloriaYSusRegistrosRepetidos() throws Exception {
        Index index = abrirIndex();
        // V20111222 is a Contraloria employee with two CRUCE_BENEFICIO rows, so it lists its own
        // row and then both external rows, shown in sentence case although they are stored upper
        // case.
        List<String> filas = buscar(index, "V20111222");
        assertEquals(Arrays.asList(
                "V20111222 | Jose Luis Garcia | Contraloria | Activo",
                "V20111222 | Jose Luis Garcia | Alcaldia de caracas | Jubilado",
                "V20111222 | Jose Luis Garcia | Gobernacion de miranda | Activo"), filas.subList(0, 3));
        // then the person again among those who appear more than once
        assertEquals(5, filas.size());
        // Rows 3 and 4 repeat the two external rows, in either order, in the section for cédulas
        // that appear more than once, which gives 3 + 2 = 5 rows.
        assertTrue(filas.subList(3, 5).containsAll(filas.subList(1, 3)));
        // The label counts 5 rows but only 1 distinct cédula.
        assertEquals("Se encontraron 5 resultados, de 1 personas diferentes", etiqueta(index));
        assertTrue(((JButton) campo(index, "btnExcel")).isVisible());
        assertTrue(mensajes.isEmpty(), mensajes.toString());
    }

    @Test
    void filtraLosRepetidosPorCedulaParcialONombre() throws Exception {
        Index index = abrirIndex();
        // The match on "mariana" ignores case against CARLOS MARIANA RUIZ, and because V15555666
        // is not in Contraloria only its two repeated rows come back.
        assertEquals(Arrays.asList(
                "V15555666 | Carlos Mariana Ruiz | Ministerio de salud | Activo",
                "V15555666 | Carlos Mariana Ruiz | Gobernacion de miranda | Contratado"), buscar(index, "mariana"));
        // Among the loaded cédulas, only V15555666 contains "5556".
        assertEquals(2, buscar(index, "5556").size());
        // An empty search matches everything: V12345678 gives 1 + 1 rows, V20111222 gives 1 + 2,
        // and the repeated cédulas V20111222 and V15555666 give 2 more each, for 9 rows.
        // V30999888, with no external rows, and V17777888, with a single row, add nothing.
        List<String> todos = buscar(index, "");
        assertEquals(9, todos.size());
        assertEquals(2, todos.stream().filter(f -> f.contains("Contraloria")).count());
        assertEquals("Se encontraron 9 resultados, de 3 personas diferentes", etiqueta(index));
    }

    @Test
    void trasRecargarLosDatosLaBusquedaVuelveAFuncionar() throws Exception {
        Index index = abrirIndex();
        enEdt(((JButton) campo(index, "btnActualizar"))::doClick);
        // The test waits, for up to about 20 s, until resetFiltros is false again, then checks
        // that the reloaded data still gives V12345678 its Contraloria row plus its single
        // external row.
        SubirExcelTest.esperar(() -> !index.resetFiltros);
        assertEquals(2, buscar(index, "V12345678").size());
    }

    @Test
    void sinCoincidenciasMuestraLaFilaSinResultados() throws Exception {
        Index index = abrirIndex();
        // With no match the table holds one placeholder row, whose cédula cell is empty.
        assertEquals(Arrays.asList(" | Sin resultados | - | Sin Coincidencias"), buscar(index, "99999"));
        assertEquals("No se encontraron resultados", etiqueta(index));
        assertFalse(((JButton) campo(index, "btnExcel")).isVisible());
        assertTrue(mensajes.isEmpty(), mensajes.toString());
    }

    @Test
    void sinPersonasRepetidasListaLaCoincidenciaSinError() throws Exception {
        // Removing both repeated cédulas leaves the repeated-rows section empty, and the search
        // must still list the match without showing a message.
        ejecutar("DELETE FROM CRUCE_BENEFICIO WHERE cedula IN ('V20111222','V15555666')");
        Index index = abrirIndex();
        assertEquals(Arrays.asList(
                "V12345678 | Maria Perez | Contraloria | Activo",
                "V12345678 | Maria Perez | Ministerio de salud | Activo"), buscar(index, "V12345678"));
        assertTrue(mensajes.isEmpty(), mensajes.toString());
    }

    @Test
    void elBotonDeInformacionMuestraLaAyuda() throws Exception {
        Index index = abrirIndex();
        enEdt(((JButton) campo(index, "btnInfo"))::doClick);
        assertTrue(esperarMensaje("Al ingresar un número de cédula").contains("cédula total o parcial"));
    }

    // Clicks the "Ver" button of the action column in a row
    static void verFila(Index index, int fila) throws Exception {
        // Editing column 4 makes its cell editor a child of the table. Both steps run in one EDT
        // task, so the editor's button exists when componente looks for it.
        JTable tabla = campo(index, "table");
        enEdt(() -> {
            tabla.editCellAt(fila, 4);
            componente((JTable) tabla, JButton.class).doClick();
        });
    }

    @Test
    void laColumnaDeAccionAbreElDetalleDeLaFila() throws Exception {
        Index index = abrirIndex();
        buscar(index, "V15555666");
        verFila(index, 1);
        // Row 1 is one of V15555666's external rows, and the detail window lists both of that
        // person's rows.
        VerFuncionario detalle = esperarVentana("Detalle del funcionario - AppConsulta");
        assertEquals(2, detalle.pnTabla.tabla.getRowCount());
        assertEquals("V15555666", detalle.pnTabla.tabla.getValueAt(0, 1));
        assertTrue(componente(detalle.getContentPane(), JLabel.class).getText().contains("Carlos Mariana Ruiz"));

        // a cédula held inside another one shows only its own records
        ejecutar("INSERT INTO CRUCE_BENEFICIO (cedula, funcionario) VALUES ('V1555566','ROSA PAZ'),('V1555566','ROSA PAZ')");
        enEdt(detalle::dispose);
        // V1555566 is also a substring of V15555666, so this search matches rows of both people,
        // but the detail window must show only ROSA PAZ's 2 rows, not 4.
        buscar(index, "V1555566");
        verFila(index, 0);
        detalle = esperarVentana("Detalle del funcionario - AppConsulta");
        assertEquals(2, detalle.pnTabla.tabla.getRowCount());
        assertTrue(componente(detalle.getContentPane(), JLabel.class).getText().contains("Rosa Paz"));

        // Clicking "Ver" on the placeholder row gives a message instead of a detail window.
        buscar(index, "99999");
        verFila(index, 0);
        esperarMensaje("No se puede ver el detalle cuando no existen coincidencias / resultados");
    }

    // Exports the last search with the Excel button and reads the written file back
    static List<List<String>> exportar(Index index) throws Exception {
        File carpeta = new File(System.getProperty("java.io.tmpdir"));
        // The files present before the export are listed so that only the file this click writes
        // is read.
        List<File> antes = Arrays.asList(carpeta.listFiles());
        // Clearing the list makes esperarMensaje wait for this export's message and not match one
        // left from an earlier export.
        mensajes.clear();
        enEdt(((JButton) campo(index, "btnExcel"))::doClick);
        esperarMensaje("Archivo excel generado");
        List<List<String>> filas = new ArrayList<>();
        for (File archivo : carpeta.listFiles()) {
            if (!antes.contains(archivo) && archivo.getName().startsWith("Coincidencias Empleo Funcs.")) {
                try (FileInputStream entrada = new FileInputStream(archivo); HSSFWorkbook libro = new HSSFWorkbook(entrada)) {
                    HSSFSheet hoja = libro.getSheetAt(0);
                    for (Row fila : hoja) {
                        List<String> valores = new ArrayList<>();
                        for (Cell celda : fila) {
                            // getStringCellValue throws on a numeric cell, so the export must
                            // write every cell, including the item numbers, as text.
                            valores.add(celda.getStringCellValue());
                        }
                        filas.add(valores);
                    }
                }
                // The file is deleted once it has been read, so the temporary folder is left as it
                // was found.
                archivo.delete();
            }
        }
        return filas;
    }

    @Test
    void exportaLasCoincidenciasAExcel() throws Exception {
        Index index = abrirIndex();
        buscar(index, "V20111222");
        List<List<String>> filas = exportar(index);
        assertEquals(Arrays.asList("Item #", "id", "cedula", "funcionario", "rif", "procedencia", "condicion", "nombreFormato", "fechaingreso"), filas.get(0));
        // Besides the header there are 4 rows, while the screen shows 5, so the Contraloria row of
        // V20111222 is not exported; column 0 numbers the rows 1 to 4.
        assertEquals(5, filas.size());
        for (int i = 1; i < 5; i++) {
            assertEquals(String.valueOf(i), filas.get(i).get(0));
            assertEquals("V20111222", filas.get(i).get(2));
        }
        // Exported values keep the stored upper case, unlike the sentence case shown in the table.
        assertEquals("ALCALDIA DE CARACAS", filas.get(1).get(5));

        // only Contraloria matches: the header comes from them
        buscar(index, "V12345678");
        filas = exportar(index);
        // V12345678 has one external row, so the file holds the header plus that single row.
        assertEquals(2, filas.size());
        assertEquals("cedula", filas.get(0).get(2));
        assertEquals("MINISTERIO DE SALUD", filas.get(1).get(5));
    }
}

/*
 * Tests uploading .xls sheets that hoja builds on the fly. Each test sets archivo so that Prueba's
 * responder picks that file in the chooser, clicks subirExcel, and then checks the preview window,
 * the confirmation, the window of added records, and the rows written to CRUCE_BENEFICIO and
 * CRUCE_BENEFICIO_LOG. esperar waits on each asynchronous step.
 */
package Ventanas;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SubirExcelTest extends Prueba {

    // An .xls sheet of these rows; a null row or value is left out
    static File hoja(String nombre, String[]... filas) throws Exception {
        // Each call makes a new temporary folder, so two sheets with the same name do not
        // overwrite each other.
        File xls = new File(Files.createTempDirectory("hojas").toFile(), nombre);
        try (HSSFWorkbook libro = new HSSFWorkbook(); FileOutputStream salida = new FileOutputStream(xls)) {
            HSSFSheet hoja = libro.createSheet();
            for (int f = 0; f < filas.length; f++) {
                if (filas[f] == null) {
                    continue;
                }
                // Row f is written at index f, so a null row leaves a gap rather than shifting the
                // rows below it; calling hoja with no rows gives an empty sheet.
                HSSFRow fila = hoja.createRow(f);
                for (int c = 0; c < filas[f].length; c++) {
                    if (filas[f][c] != null) {
                        fila.createCell(c).setCellValue(filas[f][c]);
                    }
                }
            }
            libro.write(salida);
        }
        return xls;
    }

    static void esperar(java.util.function.BooleanSupplier condicion) throws InterruptedException {
        // The condition is checked up to 200 times, 100 ms apart, and the last assertion fails if
        // it never becomes true.
        for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condicion.getAsBoolean());
    }

    @Test
    void subeLasFilasLimpiasDeUnaHojaXls() throws Exception {
        // an empty id column, a column without header and a blank row are left out of the preview
        archivo = hoja("nuevos.xls",
                new String[]{"id", "cedula", "funcionario", "rif", null, "condicion"},
                new String[]{null, "V18000111", "LUISA MARTINEZ", "J123456789", "nota", "ACTIVO"},
                null,
                new String[]{null, "V18000222", "PABLO DIAZ", "J000111222", null, null},
                new String[]{null, "V-18.000.333", "ROSA LIMA", "J-12345678-9", null, "JUBILADO"},
                new String[]{null, "ABC", "MALA CEDULA", "J123456789", null, "ACTIVO"});
        Index index = abrirIndex();
        enEdt(((JButton) campo(index, "subirExcel"))::doClick);
        viewExcel vista = esperarVentana("Ver datos en Excel seleccionado - AppConsulta");
        JLabel resumen = campo(vista, "lbResultadosErroneos");
        esperar(() -> resumen.getText().startsWith("Registros sin errores"));
        // The preview has 4 rows, of which 3 pass the checks; the row with cédula "ABC" becomes an
        // error row.
        assertTrue(resumen.getText().startsWith("Registros sin errores: 3."), resumen.getText());

        JTable tabla = vista.pnTabla.tabla;
        // The id column and the column without a header are dropped, and procedencia is filled
        // from the rif, giving 5 columns.
        assertEquals("procedencia", tabla.getColumnName(3));
        assertEquals(Arrays.asList("V18000111", "Luisa martinez", "J123456789", "Ministerio de salud", "Activo"), fila(tabla, 0));
        // A row with no condicion is shown as "Sin definir".
        assertEquals("Sin definir", tabla.getValueAt(1, 4));
        // The preview strips the cédula and rif to V18000333 and J123456789, which is how the rif
        // finds MINISTERIO DE SALUD.
        assertEquals(Arrays.asList("V18000333", "Rosa lima", "J123456789", "Ministerio de salud", "Jubilado"), fila(tabla, 2));
        assertTrue(tabla.getValueAt(3, 0).toString().startsWith("Error Ced"));

        enEdt(((JButton) campo(vista, "subirInfo"))::doClick);
        esperarMensaje("¿Seguro desea agregar la información mostrada en la tabla?");
        VerAgregados agregados = esperarVentana("Registros agregados - AppConsulta");
        assertEquals(3, agregados.pnTabla.tabla.getRowCount());
        esperar(() -> !vista.isDisplayable());

        // The stored rows keep the cédula as it was in the sheet and have ids above the 6 that
        // DATOS inserts; the missing condicion is stored as "sin definir".
        assertEquals(Arrays.asList(
                Arrays.asList("V18000111", "ACTIVO", "MINISTERIO DE SALUD", "nuevos.xls"),
                Arrays.asList("V18000222", "sin definir", "ALCALDIA DE CARACAS", "nuevos.xls"),
                Arrays.asList("V-18.000.333", "JUBILADO", "MINISTERIO DE SALUD", "nuevos.xls")),
                consultar("select cedula, condicion, procedencia, nombreFormato from CRUCE_BENEFICIO where id > 6 order by id"));
        // One log row covers ids 7 to 9, the three rows added.
        assertEquals(Arrays.asList(Arrays.asList("id: 7 hasta id: 9", "nuevos.xls")),
                consultar("select registros, nombreFormato from CRUCE_BENEFICIO_LOG"));
        // The main window's data grows from 6 to 9 rows after the upload.
        assertEquals(9, index.dataGeneralExternos.size());
        // The error row shows no dialog whose text contains "Error".
        assertFalse(mensajes.stream().anyMatch(m -> m.contains("Error")), mensajes.toString());
    }

    static List<Object> fila(JTable tabla, int f) {
        Object[] valores = new Object[tabla.getColumnCount()];
        for (int c = 0; c < valores.length; c++) {
            valores[c] = tabla.getValueAt(f, c);
        }
        return Arrays.asList(valores);
    }

    @Test
    void rechazaUnaHojaSinDatosOSinRif() throws Exception {
        Index index = abrirIndex();
        archivo = hoja("vacia.xls", new String[]{"cedula", "funcionario", "rif"});
        enEdt(((JButton) campo(index, "subirExcel"))::doClick);
        // A sheet that has only a header row is refused with this message.
        esperarMensaje("Excel seleccionado no posee datos para usar");

        archivo = hoja("sinrif.xls", new String[]{"cedula", "funcionario"}, new String[]{"V18000111", "LUISA MARTINEZ"});
        enEdt(((JButton) campo(index, "subirExcel"))::doClick);
        // Without a rif column the sheet is refused, even though it has a data row.
        esperarMensaje("Formato debe poseer columnas Cedula,Funcionario y rif");

        mensajes.clear(); // a sheet with no row at all
        archivo = hoja("sinfilas.xls");
        enEdt(((JButton) campo(index, "subirExcel"))::doClick);
        // Without the clear above, the message recorded from the first sheet would satisfy this
        // wait at once.
        esperarMensaje("Excel seleccionado no posee datos para usar");

        // no row passes the checks: the upload ends and the preview closes
        archivo = hoja("malas.xls", new String[]{"cedula", "funcionario", "rif"}, new String[]{"ABC", "MALA CEDULA", "J123456789"});
        enEdt(((JButton) campo(index, "subirExcel"))::doClick);
        viewExcel vista = esperarVentana("Ver datos en Excel seleccionado - AppConsulta");
        enEdt(((JButton) campo(vista, "subirInfo"))::doClick);
        esperar(() -> !vista.isDisplayable());
        // No row is inserted; the table still holds the 6 rows from DATOS.
        assertEquals(6, consultar("select id from CRUCE_BENEFICIO").size());
    }
}

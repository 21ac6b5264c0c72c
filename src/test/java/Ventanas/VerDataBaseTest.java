/*
 * Opens the database viewer from the main window's button and checks its count label, headers, row
 * order and search limits, and also that the viewer and the Excel preview open empty when started
 * from their own main. abrirVisor waits until the label starts with "Se encontraron". buscar sets
 * the search text, clicks btnBuscar on the EDT and reads the label as soon as the click returns.
 */
package Ventanas;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class VerDataBaseTest extends Prueba {

    static verDataBase abrirVisor(Index index) throws Exception {
        enEdt(((JButton) campo(index, "verDataBase"))::doClick);
        verDataBase visor = esperarVentana("Ver registros en la Base de datos - AppConsulta");
        JLabel resultado = campo(visor, "lbRst");
        SubirExcelTest.esperar(() -> resultado.getText().startsWith("Se encontraron"));
        return visor;
    }

    static String buscar(verDataBase visor, String texto) throws Exception {
        ((JTextField) campo(visor, "txtNombre")).setText(texto);
        enEdt(((JButton) campo(visor, "btnBuscar"))::doClick);
        return ((JLabel) campo(visor, "lbRst")).getText();
    }

    @Test
    void muestraLosRegistrosBajoSusEncabezados() throws Exception {
        verDataBase visor = abrirVisor(abrirIndex());
        JTable tabla = visor.pn.tabla;
        // The viewer starts with the 6 rows from DATOS.
        assertEquals("Se encontraron 6 resultados", ((JLabel) campo(visor, "lbRst")).getText());
        // The headers are the column names, capitalized, without id.
        assertEquals(Arrays.asList("Cedula", "Funcionario", "Rif", "Procedencia", "Condicion", "Nombreformato", "Fechaingreso"),
                Arrays.asList(tabla.getColumnName(0), tabla.getColumnName(1), tabla.getColumnName(2), tabla.getColumnName(3),
                        tabla.getColumnName(4), tabla.getColumnName(5), tabla.getColumnName(6)));
        // newest first
        assertEquals(Arrays.asList("V17777888", "PEDRO SOLO", "J000111222", "ALCALDIA DE CARACAS", "ACTIVO", "carga1.xls"),
                SubirExcelTest.fila(tabla, 0).subList(0, 6));
    }

    @Test
    void buscaPorCedulaNombreOProcedenciaHastaElLimiteElegido() throws Exception {
        // MariaDB's seq_1_to_150 adds 150 rows, for cédulas V91 to V9150, bringing the table to
        // 156 rows.
        ejecutar("INSERT INTO CRUCE_BENEFICIO (cedula, funcionario) SELECT CONCAT('V9', seq), 'PERSONA' FROM seq_1_to_150");
        verDataBase visor = abrirVisor(abrirIndex());
        // An empty search stops at 100 of the 156 rows.
        assertEquals("Se encontraron 100 resultados", buscar(visor, ""));
        assertEquals("Se encontraron 2 resultados", buscar(visor, "V20111222"));
        assertEquals("Se encontraron 2 resultados", buscar(visor, "mariana"));
        // The search also matches procedencia: the two GOBERNACION DE MIRANDA rows.
        assertEquals("Se encontraron 2 resultados", buscar(visor, "gobernacion"));
        assertEquals("Sin Resultados", buscar(visor, "zzz"));
        ((JTextField) campo(visor, "txtNombre")).setText("");
        enEdt(() -> {
            try {
                ((JComboBox<?>) campo(visor, "comboRegistros")).setSelectedItem("Todos");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("Se encontraron 156 resultados", ((JLabel) campo(visor, "lbRst")).getText());
    }

    @Test
    void losFormulariosVaciosAbrenDesdeSuMain() throws Exception {
        verDataBase.main(new String[0]);
        // Started from main with no data, each window's table has 0 rows.
        assertEquals(0, ((verDataBase) esperarVentana("Ver registros en la Base de datos - AppConsulta")).pn.tabla.getRowCount());
        viewExcel.main(new String[0]);
        assertEquals(0, ((viewExcel) esperarVentana("Ver datos en Excel seleccionado - AppConsulta")).pnTabla.tabla.getRowCount());
    }
}

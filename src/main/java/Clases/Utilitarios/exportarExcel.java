/*
 * Turns every cell of a JTable into text in a one-sheet .xls workbook and writes it to a temp
 * file. It then opens the file with the desktop's default program, or logs the file path when the
 * desktop can't open files. Write and open failures are logged, and nothing is returned.
 */
package Clases.Utilitarios;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Writes a table to a new .xls in the temp folder, named after the title, and asks the desktop to
 * open it where it can.
 */
public class exportarExcel {

    public void export(JTable tabla, String titulo) {
        try (HSSFWorkbook wb = new HSSFWorkbook()) {
            // createSafeSheetName replaces characters that sheet names may not hold and shortens
            // the title to the 31-character limit.
            HSSFSheet hoja = wb.createSheet(WorkbookUtil.createSafeSheetName(titulo));
            HSSFRow cabecera = hoja.createRow(0);
            for (int c = 0; c < tabla.getColumnCount(); c++) {
                cabecera.createCell(c).setCellValue(tabla.getColumnName(c));
            }
            for (int f = 0; f < tabla.getRowCount(); f++) {
                // Row 0 holds the headers, so table row f lands on sheet row f + 1.
                HSSFRow fila = hoja.createRow(f + 1);
                for (int c = 0; c < tabla.getColumnCount(); c++) {
                    Object valor = tabla.getValueAt(f, c);
                    fila.createCell(c).setCellValue(valor == null ? "" : valor.toString());
                }
            }
            // createTempFile inserts a generated part between the prefix and ".xls", so repeated
            // exports of one title don't overwrite each other.
            File archivo = File.createTempFile(titulo + " ", ".xls");
            try (FileOutputStream salida = new FileOutputStream(archivo)) {
                wb.write(salida);
            }
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(archivo);
            } else {
                Logger.getLogger(exportarExcel.class.getName()).log(Level.INFO, "Archivo generado: {0}", archivo);
            }
        } catch (IOException e) {
            Logger.getLogger(exportarExcel.class.getName()).log(Level.SEVERE, null, e);
        }
    }
}

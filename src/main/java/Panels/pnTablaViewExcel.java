package Panels;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import rojerusan.RSTableMetro;

/**
 * A table of records: panelCentral holds the table with its header, so that a window can place
 * them together wherever it wants.
 */
public class pnTablaViewExcel extends JPanel {

    public RSTableMetro tabla = new RSTableMetro();
    public JPanel panelCentral = new JPanel(new BorderLayout());

    public pnTablaViewExcel() {
        tabla.setBackgoundHead(new Color(13, 123, 131));
        tabla.setFontHead(new Font("Segoe UI", Font.PLAIN, 14));
        tabla.setFont(new Font("Segoe UI", Font.PLAIN, 13));
        panelCentral.add(tabla.getTableHeader(), BorderLayout.NORTH);
        panelCentral.add(tabla, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(panelCentral, BorderLayout.CENTER);
    }

    // One column per key of the first record, one row per record
    public void mostrar(JsonArray registros) {
        DefaultTableModel model = (DefaultTableModel) tabla.getModel();
        model.setColumnCount(0);
        model.setRowCount(0);
        if (registros.size() > 0) {
            for (String key : registros.get(0).getAsJsonObject().keySet()) {
                model.addColumn(key);
            }
        }
        for (JsonElement registro : registros) {
            JsonObject fila = registro.getAsJsonObject();
            model.addRow(fila.entrySet().stream().map(Map.Entry::getValue).map(JsonElement::getAsString).toArray());
        }
    }
}

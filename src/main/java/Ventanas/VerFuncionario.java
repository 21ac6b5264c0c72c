/*
 * Frame that shows a heading over a scrollable table of JSON records. The public constructor
 * builds a heading from the cédula and the name. It passes that heading, with its own title, to
 * the package-private constructor, which VerAgregados also calls with its own title and heading.
 */
package Ventanas;

import Clases.Utilitarios.tools;

import Panels.pnTablaViewExcel;

import com.google.gson.JsonArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Detail of one person: the cédula, the name and the records that matched in other entities.
 */
public class VerFuncionario extends javax.swing.JFrame {

    pnTablaViewExcel pnTabla = new pnTablaViewExcel();

    public VerFuncionario(String cedula, String funcionario, JsonArray coincidencias) {
        // Each word of the name is put in sentence case, so "JUAN PEREZ" becomes "Juan Perez".
        this(coincidencias, "Detalle del funcionario - AppConsulta", "Cédula: " + cedula + "     Funcionario: "
                + new tools().arrayToStringOracionMode(funcionario));
    }

    // The frame shared with VerAgregados: a heading over the table of records
    VerFuncionario(JsonArray registros, String titulo, String encabezado) {
        setTitle(titulo);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imgs/logo.png")).getImage());
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBackground(new Color(0, 58, 68));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JLabel lbEncabezado = new JLabel(encabezado);
        lbEncabezado.setForeground(Color.WHITE);
        lbEncabezado.setFont(new Font("Segoe UI", Font.PLAIN, 16));
        // The table is filled before the panel is wrapped, with its columns taken from the first
        // record's keys.
        pnTabla.mostrar(registros);
        panel.add(lbEncabezado, BorderLayout.NORTH);
        panel.add(new JScrollPane(pnTabla.panelCentral), BorderLayout.CENTER);
        add(panel);
        setSize(1000, 400);
        setLocationRelativeTo(null);
    }
}

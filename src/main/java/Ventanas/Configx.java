/*
 * Keeps the column catalog and the benefit table's real columns side by side. cargar reloads both
 * tables from the database and also replaces Tabla.tablas, so other code reading the static
 * catalog sees each change made here. Adding a column validates the name, checks it against the
 * real columns, alters the table and reloads; only then is the column entered in the catalog as
 * active. The state button flips the selected catalog entry and reloads.
 */
package Ventanas;

import Clases.FuncionarioExterno;
import Clases.Tabla;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import rojerusan.RSTableMetro;

/**
 * "Maestros": the column catalog CRUCE_BENEFICIO_TABLAS beside the real columns of CRUCE_BENEFICIO.
 * A new column is created in the table and then entered in the catalog; an entry is switched
 * between activo and inactivo, which decides the columns the database viewer shows.
 */
public class Configx extends javax.swing.JFrame {

    // Column definition per catalog tipo; the default is the value getDefaultValue gives that tipo
    static final HashMap<String, String> TIPOS = new HashMap<>();

    static {
        // Each new column is NOT NULL with a default, so existing rows get that value when the
        // column is added; a texto column fills them with 'sin definir'. The keys must match the
        // comboTipo items exactly, "número" with its accent included.
        TIPOS.put("texto", "VARCHAR(255) NOT NULL DEFAULT 'sin definir'");
        TIPOS.put("fecha", "DATE NOT NULL DEFAULT '2023-01-01'");
        TIPOS.put("número", "INT NOT NULL DEFAULT 0");
    }

    RSTableMetro tablaCatalogo = new RSTableMetro();
    RSTableMetro tablaColumnas = new RSTableMetro();
    /**
     * Both models refuse edits, so entries change only through the buttons.
     */
    DefaultTableModel catalogo = new DefaultTableModel(new Object[]{"Id", "Nombre", "Tipo", "Estado"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    DefaultTableModel columnas = new DefaultTableModel(new Object[]{"Columna", "Tipo de dato"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    JTextField txtNombre = new JTextField(18);
    JComboBox<String> comboTipo = new JComboBox<>(new String[]{"texto", "fecha", "número"});
    JButton btnAgregar = new JButton("Agregar columna");
    JButton btnEstado = new JButton("Activar / Desactivar");

    public Configx() {
        setTitle("Configuración de DB (Maestros) - AppConsulta");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imgs/logo.png")).getImage());
        tablaCatalogo.setModel(catalogo);
        tablaColumnas.setModel(columnas);
        JPanel tablas = new JPanel(new GridLayout(1, 2, 10, 0));
        tablas.setOpaque(false);
        tablas.add(new JScrollPane(tablaCatalogo));
        tablas.add(new JScrollPane(tablaColumnas));
        JPanel acciones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        acciones.setOpaque(false);
        JLabel lbNombre = new JLabel("Nueva columna:");
        lbNombre.setForeground(Color.WHITE);
        acciones.add(lbNombre);
        acciones.add(txtNombre);
        acciones.add(comboTipo);
        acciones.add(btnAgregar);
        acciones.add(btnEstado);
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBackground(new Color(0, 58, 68));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(tablas, BorderLayout.CENTER);
        panel.add(acciones, BorderLayout.SOUTH);
        add(panel);
        btnAgregar.addActionListener(e -> agregarColumna());
        btnEstado.addActionListener(e -> cambiarEstado());
        setSize(900, 450);
        setLocationRelativeTo(null);
        cargar();
    }

    private void cargar() {
        ArrayList<Tabla> lista = new FuncionarioExterno().getTablas();
        // The static catalog is replaced here so that Tabla.getColumnasActivas works from the
        // states just loaded.
        Tabla.tablas = lista;
        catalogo.setRowCount(0);
        for (Tabla tabla : lista) {
            catalogo.addRow(new Object[]{tabla.getId(), tabla.getNombre(), tabla.getTipo(), tabla.getEstado()});
        }
        columnas.setRowCount(0);
        // Each entry read here supplies the keys nombreColumna and tipoDato. The right-hand table
        // built from them is what existeColumna checks.
        for (JsonElement element : new FuncionarioExterno().getColumnasCruce_Beneficio()) {
            JsonObject columna = element.getAsJsonObject();
            columnas.addRow(new Object[]{columna.get("nombreColumna").getAsString(), columna.get("tipoDato").getAsString()});
        }
    }

    private boolean existeColumna(String nombre) {
        for (int i = 0; i < columnas.getRowCount(); i++) {
            // The comparison ignores case, so "Cedula" is refused when a column "cedula" exists.
            if (columnas.getValueAt(i, 0).toString().equalsIgnoreCase(nombre)) {
                return true;
            }
        }
        return false;
    }

    private void agregarColumna() {
        String nombre = txtNombre.getText().trim();
        String tipo = comboTipo.getSelectedItem().toString();
        // The name goes into the table definition itself, so only a plain identifier is taken
        if (!nombre.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            // Example: "cargo" passes. "2cargo" fails for its leading digit, and "cargo; drop
            // table X" fails for its spaces and semicolon.
            JOptionPane.showMessageDialog(this, "Nombre de columna no válido: use letras, números y _");
            return;
        }
        if (existeColumna(nombre)) {
            JOptionPane.showMessageDialog(this, "La columna " + nombre + " ya existe");
            return;
        }
        HashMap<String, String> campos = new HashMap<>();
        // The column name maps to the full SQL definition for its tipo.
        campos.put(nombre, TIPOS.get(tipo));
        new FuncionarioExterno().AgregarColumnaDB(campos);
        // The reload refreshes the real-column list that the check below reads.
        cargar();
        // AgregarColumnaDB reports its own failure; the catalog takes only a column that now exists
        if (existeColumna(nombre)) {
            // addTabla registers the column under the chosen tipo, and the second reload shows the
            // new catalog row.
            new FuncionarioExterno().addTabla(nombre, tipo);
            cargar();
            txtNombre.setText("");
            JOptionPane.showMessageDialog(this, "Columna " + nombre + " agregada");
        }
    }

    private void cambiarEstado() {
        int fila = tablaCatalogo.getSelectedRow();
        if (fila < 0) {
            JOptionPane.showMessageDialog(this, "Seleccione una columna del catálogo");
            return;
        }
        // Any state other than "activo", in any case, becomes "activo"; "activo" becomes
        // "inactivo".
        String estado = catalogo.getValueAt(fila, 3).toString().equalsIgnoreCase("activo") ? "inactivo" : "activo";
        // The row's id, name and tipo go back unchanged with the new state. The id is cast to int
        // because cargar stored it as a boxed int from getId.
        new FuncionarioExterno((int) catalogo.getValueAt(fila, 0), catalogo.getValueAt(fila, 1).toString(),
                catalogo.getValueAt(fila, 2).toString(), estado).editarTabla();
        cargar();
    }
}

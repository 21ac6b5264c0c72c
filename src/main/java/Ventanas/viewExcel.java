/*
 * Loads a JSON array of spreadsheet rows into a table, marks invalid cedula, rif and name cells,
 * and counts the rows that pass every check. On confirmation it hands the array to
 * FuncionarioExterno for upload, refreshes the calling Index window and closes. The constructor
 * stores the array and loads the public entities once. llenarTabla builds the columns from the
 * first object's keys and adds a procedencia column, resolved by getNombreProcedencia, after rif;
 * it then runs buscarErrores on each added row, which rewrites failing cells in place. The upload
 * button runs ingresarDatos on a new thread, and ingresarDatos first requires validarLista to find
 * the base keys.
 */
package Ventanas;

import Clases.EntidadPublica;
import Clases.FuncionarioExterno;
import Clases.Utilitarios.ScrollSens;
import Clases.Utilitarios.tools;

import Panels.pnTablaViewExcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import rojeru_san.efectos.ValoresEnum;

public class viewExcel extends javax.swing.JFrame {

    /**
     * Its tabla is read and rewritten by the validators; its panelCentral is embedded in the
     * scroll pane by llenarTabla.
     */
    pnTablaViewExcel pnTabla = new pnTablaViewExcel();
    /**
     * Rows from the selected sheet, one JsonObject per row. llenarTabla adds a procedencia
     * property to each data row in place, so the array later passed to ingresarUsuario carries
     * those values too.
     */
    JsonArray lista = new JsonArray();
    /**
     * Loaded once in the constructor and searched once per row by getNombreProcedencia.
     */
    ArrayList<EntidadPublica> entidades = new ArrayList<>();
    /**
     * Window refreshed with iniciarDatos and then buscar after a confirmed upload; the no-argument
     * constructor leaves it null.
     */
    Index index;
    String nameArchivox;

    /**
     * Used by main: builds the form with an empty lista and a null index, and never schedules
     * llenarTabla.
     */
    public viewExcel() {
        initComponents();
        barraCarga.setVisible(false);
    }

    public viewExcel(JsonArray lista, Index index, String nameArchivox) {
        initComponents();
        this.changeIcon();
        this.setExtendedState(MAXIMIZED_BOTH);
        this.index = index;
        this.lista = lista;
        this.nameArchivox = nameArchivox;
        this.entidades = new EntidadPublica().getEntidades();
        this.barraCarga.setVisible(false);
        // The table is filled later on the event thread, so the constructor returns before any
        // rows exist, and the upload button is handled only once the table is full.
        java.awt.EventQueue.invokeLater(this::llenarTabla);

    }

    public void changeIcon() {
        // The logo is loaded from the classpath root, so the image must be packaged under /imgs.
        Image icon = new ImageIcon(getClass().getResource("/imgs/logo.png")).getImage();
        this.setIconImage(icon);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        panelCentral = new javax.swing.JPanel();
        subirInfo = new RSMaterialComponent.RSButtonMaterialIconDos();
        scroll = new javax.swing.JScrollPane();
        lbResultadosErroneos = new javax.swing.JLabel();
        barraCarga = new rojeru_san.rsprogress.RSProgressBarAnimated();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ver datos en Excel seleccionado - AppConsulta");

        panelCentral.setBackground(new java.awt.Color(0, 58, 68));

        subirInfo.setBackground(new java.awt.Color(13, 123, 131));
        subirInfo.setText("Usar Datos y Subir Información");
        subirInfo.setBackgroundHover(new java.awt.Color(0, 58, 68));
        subirInfo.setFont(new java.awt.Font("Ubuntu", java.awt.Font.PLAIN, 15)); // NOI18N
        subirInfo.setForegroundHover(new java.awt.Color(13, 123, 131));
        subirInfo.setForegroundIconHover(new java.awt.Color(13, 123, 131));
        subirInfo.setIcons(ValoresEnum.ICONS.SAVE);
        subirInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                subirInfoActionPerformed(evt);
            }
        });

        scroll.setOpaque(false);

        lbResultadosErroneos.setFont(new java.awt.Font("Segoe UI", java.awt.Font.PLAIN, 14)); // NOI18N
        lbResultadosErroneos.setForeground(new java.awt.Color(255, 255, 255));
        lbResultadosErroneos.setText("@Esperando carga");

        barraCarga.setForeground(new java.awt.Color(13, 123, 131));
        barraCarga.setColorBorde(new java.awt.Color(0, 58, 68));
        barraCarga.setFont(new java.awt.Font("Ubuntu", java.awt.Font.PLAIN, 16)); // NOI18N
        barraCarga.setString("Subiendo información ...");

        javax.swing.GroupLayout panelCentralLayout = new javax.swing.GroupLayout(panelCentral);
        panelCentral.setLayout(panelCentralLayout);
        panelCentralLayout.setHorizontalGroup(
            panelCentralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelCentralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelCentralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scroll)
                    .addGroup(panelCentralLayout.createSequentialGroup()
                        .addComponent(subirInfo, javax.swing.GroupLayout.PREFERRED_SIZE, 275, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(barraCarga, javax.swing.GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
                        .addGap(46, 46, 46)
                        .addComponent(lbResultadosErroneos)))
                .addContainerGap())
        );
        panelCentralLayout.setVerticalGroup(
            panelCentralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelCentralLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelCentralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(subirInfo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(panelCentralLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lbResultadosErroneos, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(barraCarga, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panelCentral, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(panelCentral, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void subirInfoActionPerformed(ActionEvent evt) {
        // ingresarDatos shows dialogs and runs the upload, so it runs on its own thread rather
        // than on the event thread that delivered the click.
        new Thread(this::ingresarDatos).start();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(viewExcel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(viewExcel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(viewExcel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(viewExcel.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new viewExcel().setVisible(true);
            }
        });
    }

    /**
     * Assumes lista has at least one object, whose key order fixes the column order. Each row is
     * filled in its own key order, so every row must list its keys in the same order as the first
     * one. Example: keys id, cedula, funcionario, rif, cargo give columns cedula, funcionario,
     * rif, procedencia, cargo.
     */
    private void llenarTabla() {
        DefaultTableModel model = (DefaultTableModel) pnTabla.tabla.getModel();
        JPanel panelx = new JPanel();
        panelx.setSize(2500, 400);
        panelx.setLayout(new BoxLayout(panelx, BoxLayout.Y_AXIS));
        panelx.add(pnTabla.panelCentral);
        scroll.setViewportView(panelx);
        new ScrollSens(scroll, 75);
        // Clearing the columns first keeps repeated calls from stacking duplicate headers.
        model.setColumnCount(0);
        JsonObject object = lista.get(0).getAsJsonObject();
        Set<String> keys = object.keySet();
        for (String key : keys) {
            if (!key.equalsIgnoreCase("id")) {
                model.addColumn(key);
                if (key.equalsIgnoreCase("rif")) {
                    model.addColumn("procedencia");
                }
            }

        }
        // Widens the second column, which in the example above is funcionario; the sheet must
        // yield at least two columns for this index to exist.
        TableColumn column = pnTabla.tabla.getColumnModel().getColumn(1);
        column.setPreferredWidth(280);
        model.setRowCount(0);
        int sinErrores = 0;
        for (JsonElement funcionario : lista) {
            JsonObject rowElement = funcionario.getAsJsonObject();
            // Rows without cedula are skipped, as are rows whose cedula value is the word cedula
            // itself, such as a repeated header row.
            if (rowElement.has("cedula") && !rowElement.get("cedula").getAsString().equalsIgnoreCase("cedula")) {
                // addProperty appends the key after the row's existing ones, which is why the loop
                // below skips it and places its value by hand after rif.
                rowElement.addProperty("procedencia", getNombreProcedencia(rowElement));

                String[] row = new String[rowElement.size()];
                int i = 0;
                boolean errorValue = false;

                for (String key : rowElement.keySet()) {
                    // "id" has no column, and procedencia is placed right after rif
                    if (!key.equalsIgnoreCase("procedencia") && !key.equalsIgnoreCase("id")) {
                        String valor = rowElement.get(key).getAsString();
                        if (key.equalsIgnoreCase("funcionario")) {
                            // Spaces are removed before the text check, so a name with several
                            // words is tested as one run of letters; an empty name or "sin
                            // definir" is marked instead.
                            if (new tools().isText(valor.replace(" ", "").toLowerCase()) && !valor.equalsIgnoreCase("sin definir") && !valor.isEmpty()) {
                                row[i++] = valor;
                                continue;
                            } else {
                                // The error prefix contains "error", which the later cell checks
                                // look for.
                                valor = "error: " + valor;
                                row[i++] = valor;
                                continue;
                            }
                        }
                        if (key.equalsIgnoreCase("rif")) {
                            row[i++] = marcarErrorRif(valor);
                            // the procedencia column stands right after rif
                            row[i++] = rowElement.get("procedencia").getAsString();
                            continue;
                        }
                        row[i++] = valor;
                    }
                }
                // The row is added first because the validators read their values back from the
                // table by row index, and getRowCount() - 1 is the row just added.
                model.addRow(tools.arrayToArrayOracionMode(row));
                // buscarErrores returns true only when all three checks pass, so sinErrores counts
                // clean rows, not erroneous ones.
                if (buscarErrores(model.getRowCount() - 1)) {
                    sinErrores++;
                }
            }
        }
        // The total is lista.size(), so skipped rows such as those without a cedula are counted in
        // it but never shown.
        lbResultadosErroneos.setText("Registros sin errores: " + sinErrores + ".   | Total Registros: " + lista.size() + ".  | Nota: No se agregarán aquellos registros que posean Error en los campos Cedula,Rif o Nombre de funcionario");
    }

    /**
     * Returns the name of the first entity whose normalized rif matches the row's rif, or "sin
     * definir" when the rif is missing, is "sin definir" or matches no entity.
     */
    private String getNombreProcedencia(JsonObject funcionario) {
        String valor = "sin definir";
        // Entity and sheet rifs both lose "-", "/" and "." before a case-insensitive comparison:
        // "J-12345678-9" on record matches "j123456789" or "J-12345678-9" in the sheet.
        if (funcionario.has("rif") && funcionario.get("rif").getAsString() != null && !funcionario.get("rif").getAsString().equalsIgnoreCase("sin definir")) {
            String comparacion = funcionario.get("rif").getAsString().replace("-", "").replace("/", "").replace(".", "");
            // an unregistered rif keeps the default name
            valor = entidades.stream().filter((t) -> {
                return t.getRif().replace("-", "").replace("/", "").replace(".", "").equalsIgnoreCase(comparacion);
            }).findFirst().map(EntidadPublica::getNombreEntidad).orElse(valor);
        }
        return valor;
    }

    /**
     * Runs on the thread started by the button. The whole lista array is uploaded, with the
     * procedencia values added by llenarTabla; the cell values rewritten by the validators stay in
     * the table only. On cancel the window stays open and nothing is sent.
     */
    private void ingresarDatos() {
        if (validarLista()) {
            int rsp = JOptionPane.showConfirmDialog(rootPane, "¿Seguro desea agregar la información mostrada en la tabla?", "Confirmar Acción", JOptionPane.OK_CANCEL_OPTION);
            if (rsp == JOptionPane.OK_OPTION) {
                new Thread(this::mostrarBarra).start();
                // This call runs on the current thread, so the Index refresh and dispose below
                // happen only after it returns.
                new FuncionarioExterno().ingresarUsuario(lista, nameArchivox);
                new Thread(this::ocultarBarra).start();
                // iniciarDatos runs before buscar so the search works on the freshly loaded data.
                index.iniciarDatos();
                index.buscar();
                this.dispose();
            }
        } else {
            JOptionPane.showMessageDialog(rootPane, "El formato elejido debe contener "
                    + "obligatoriamente las columnas (cedula, nombre del trabajador / funcionario y rif del ente de procedencia), "
                    + "de lo contrario no se procederá con la toma de datos.", "Error. Excel no posee Columnas Base\n"
                    + "Por favor utilice el formato correcto o contacte con el administrador.", JOptionPane.ERROR_MESSAGE);

        }
    }

    /**
     * Checks only the first object, and JsonObject.has compares keys case-sensitively, so a sheet
     * whose header reads Cedula passes llenarTabla's case-insensitive tests yet fails here.
     */
    private boolean validarLista() {
        // An empty lista would make get(0) throw here, as in llenarTabla.
        JsonObject rowElement = lista.get(0).getAsJsonObject();
        if (rowElement.has("cedula") && rowElement.has("funcionario") && rowElement.has("rif")) {
            return true;
        }
        return false;
    }

    private void mostrarBarra() {
        barraCarga.setVisible(true);
    }

    private void ocultarBarra() {
        barraCarga.setVisible(false);
    }

    /**
     * The && short-circuits: a row with a bad cedula never has its rif or name checked or marked.
     */
    private boolean buscarErrores(int row) {
        return dniIsValid(row) && rifIsValid(row) && nameIsValid(row);
    }

    /**
     * Normalizes a valid cedula in place. Example: "V-12.345.678" is lowercased, gives prefix "v"
     * and digits "12345678", which are numeric and longer than 5, so the cell becomes "V12345678".
     * A failing value is rewritten as "Error Ced: " plus its lowercased form.
     */
    private boolean dniIsValid(int row) {
        int indexCedula = getIndexOf("cedula");
        String clave = "";
        // getIndexOf returns -1 when no cedula column exists, which counts the row as erroneous.
        if (indexCedula >= 0) {
            String value = pnTabla.tabla.getValueAt(row, indexCedula).toString().toLowerCase();
            // A cell that already carries an error marker counts as invalid and is left unchanged.
            if (!value.contains("error")) {
                String original = value;
                clave = value.contains("v") ? "v" : value.contains("j") ? "j" : "";
                value = value.replace("v", "").replace(".", "").replace(",", "").replace("-", "").trim();
                if (new tools().isNumeric(value) && value.length() > 5) {
                    pnTabla.tabla.setValueAt(clave.toUpperCase() + value, row, indexCedula);
                    return true;
                }
                pnTabla.tabla.setValueAt("Error Ced: " + original, row, indexCedula);
                // Widening the column keeps the longer error text readable; the lookup is by
                // header name, as in getIndexOf.
                pnTabla.tabla.getColumn("cedula").setMaxWidth(300);
                pnTabla.tabla.getColumn("cedula").setPreferredWidth(300);
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Called while building the row, before the table holds it. Example: "J-12345678-9" strips to
     * "123456789", nine digits, so it is returned unchanged; "J-1234567" strips to seven digits
     * and becomes "Error Rif: J-1234567".
     */
    private String marcarErrorRif(String value) {
        String temp = value.toLowerCase().replace("j", "").replace("g", "").replace(".", "").replace(",", "").replace("-", "").trim();
        if (new tools().isNumeric(temp) && temp.length() > 8 && !temp.equalsIgnoreCase("sin definir")) {
            return value;
        }
        return "Error Rif: " + value;
    }

    /**
     * Repeats the rif test on the table cell and normalizes it. Example: "J-12345678-9" becomes
     * "J123456789". Cells already marked by marcarErrorRif contain "error" and return false
     * without change.
     */
    private boolean rifIsValid(int row) {
        int indexRif = getIndexOf("rif");
        String clave = "";
        if (indexRif >= 0) {
            if (pnTabla.tabla.getValueAt(row, indexRif) != null) {
                String value = pnTabla.tabla.getValueAt(row, indexRif).toString().toLowerCase();
                if (!value.contains("error")) {
                    String original = value;
                    // g is tested before j, so the prefix written back is G whenever a g appears
                    // anywhere in the value.
                    clave = value.contains("g") ? "g" : value.contains("j") ? "j" : "";
                    value = value.replace("j", "").replace("g", "").replace(".", "").replace(",", "").replace("-", "").trim();
                    if (new tools().isNumeric(value) && value.length() > 8 && !value.equalsIgnoreCase("sin definir")) {
                        pnTabla.tabla.setValueAt(clave.toUpperCase() + value, row, indexRif);
                        return true;
                    }
                    pnTabla.tabla.setValueAt("Error Rif: " + original, row, indexRif);
                    pnTabla.tabla.getColumn("rif").setMaxWidth(300);
                    pnTabla.tabla.getColumn("rif").setPreferredWidth(300);
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Reads the name cell lowercased and trimmed; on failure the cell is rewritten as "Error
     * Nombre: " followed by that lowercased value.
     */
    private boolean nameIsValid(int row) {
        int indexName = getIndexOf("funcionario");
        if (indexName >= 0) {
            String value = pnTabla.tabla.getValueAt(row, indexName).toString().toLowerCase().trim();
            // A name marked earlier by llenarTabla still holds "error:" and is tested like any
            // other text here.
            if (new tools().isText(value.replace(" ", "").toLowerCase()) && value.length() > 0 && !value.equalsIgnoreCase("sin definir") && value != null) {
                return true;
            }
            pnTabla.tabla.setValueAt("Error Nombre: " + value, row, indexName);
            pnTabla.tabla.getColumn("funcionario").setMaxWidth(300);
            pnTabla.tabla.getColumn("funcionario").setPreferredWidth(300);
            return false;
        }
        return false;
    }

    /**
     * JTable.getColumn matches the header identifier exactly and throws when none matches; the
     * catch turns that into -1. The header is the key as spelled in the sheet, so a key written
     * Cedula is not found under "cedula".
     */
    private int getIndexOf(String key) {
        int value = -1;
        try {
            // The model index is returned, and the validators pass it to the table's view-based
            // getValueAt and setValueAt, so the two must agree, as they do while columns keep
            // their added order.
            value = pnTabla.tabla.getColumn(key).getModelIndex();

        } catch (Exception e) {
            value = -1;
        }
        return value;
    }

    // Variables declaration - do not modify                     
    private rojeru_san.rsprogress.RSProgressBarAnimated barraCarga;
    /**
     * Shows the summary of clean and total rows written at the end of llenarTabla.
     */
    private javax.swing.JLabel lbResultadosErroneos;
    private javax.swing.JPanel panelCentral;
    /**
     * Its viewport holds the BoxLayout panel built in llenarTabla that wraps the table panel.
     */
    private javax.swing.JScrollPane scroll;
    private RSMaterialComponent.RSButtonMaterialIconDos subirInfo;
    // End of variables declaration                   
}

/*
 * Main search window of a Swing desktop program: the user enters a full or partial cédula, and the
 * frame lists matching records from Contraloria staff and from external public bodies, with a
 * detail view per row and export to .xls. The constructor builds the widgets, wires the action
 * cell in column 4, then loads reference data through iniciarDatos. The flags cargaDataBase and
 * resetFiltros hold searches back while that data loads. Searches, refreshes, exports and Excel
 * imports each run on a new thread and share the table model and the result arrays that buscar
 * fills and verEmpleado and generarExcel read.
 */
package Ventanas;

import Clases.Filtros;
import Clases.Funcionario;
import Clases.FuncionarioExterno;
import Clases.Tabla;
import Clases.Utilitarios.BT03TableActionCellEditor;
import Clases.Utilitarios.BT04TableActionCellRender;
import Clases.Utilitarios.BT05TableActionEvent;
import Clases.Utilitarios.ScrollSens;
import Clases.Utilitarios.exportarExcel;
import Clases.Utilitarios.tools;

import RSMaterialComponent.RSButtonIconShadow;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import rojeru_san.efectos.ValoresEnum;
import rojeru_san.rsfield.RSTextFullRound;
import rojeru_san.rslabel.RSLabelBorderRound;
import rojeru_san.rslabel.RSLabelImage;
import rojeru_san.rsprogress.RSProgressBarAnimated;

import rojerusan.RSComboBox;
import rojerusan.RSTableMetro;

/**
 * The "unchecked" suppression covers casts such as the one applied to the clone of the catalog
 * list in iniciarDatos, whose clone() returns a plain Object.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Index extends JFrame implements ActionListener, ChangeListener{
    Font fuenteCheckBoxs = new Font("Segoe UI",Font.PLAIN,12);
    // Used by agregarTitulo and agregarSeparacionalJpaneldeFiltros for the labels they add to
    // panelMenu.
    Font fuenteJLabels = new Font("Segoe UI",Font.PLAIN,14);
    // Used as the parent of every JOptionPane dialog in this class and as the container that
    // agregarTitulo and agregarSeparacionalJpaneldeFiltros add labels to.
    JPanel panelMenu = new JPanel();
    // True from construction until iniciarDatos has loaded every source. While it is true, the
    // database viewer button and changes in comboCargos do nothing.
    boolean cargaDataBase = true;
    // While true (a refresh is reloading the data), buscar returns without touching the table.
    boolean resetFiltros = false;
    String sqlx = "";   
    // This class's own copy of the Tabla catalog. It is replaced on each call of iniciarDatos, so
    // edits to this list do not reach the list it was cloned from.
    ArrayList<Tabla> columnasActivas = new ArrayList<>();
    // Contraloria staff list, reloaded on each call of iniciarDatos.
    ArrayList<Funcionario> dataEmpleadoContraloria = new ArrayList<>();
    // Contraloria matches of the last search, replaced on each buscar run. generarExcel exports
    // these first and takes its header from them when there are any.
    JsonArray coincidenciasContraloria = new JsonArray();
    // Full list of external candidates, fetched again on each search before buscar filters it
    // locally by the typed text.
    JsonArray dataEmpleadosExternos = new JsonArray();
    // External data loaded in iniciarDatos and handed to the database viewer window when it is
    // built.
    JsonArray dataGeneralExternos = new JsonArray();
    // Only the external records that passed the text filter in the last search. verEmpleado picks
    // a person's records from here and generarExcel exports them after the Contraloria ones.
    JsonArray coincidenciasEmpleadosExternos = new JsonArray();
    // Distinct cédulas of the last search. Its size is the "personas diferentes" count shown in
    // lbCoincidencias, while the row count can be larger because one person may fill several rows.
    ArrayList<String> cedulasEncontradas = new ArrayList<>();
    // Assigned in the constructor once initComponents has set the table's model, so it is the same
    // object the table shows and every addRow, removeRow or setRowCount on it changes the visible
    // table.
    DefaultTableModel modelo;
    // Rebuilt at the end of every iniciarDatos call with the external data just loaded.
    verDataBase dtbase;
    // A separate loading window of class barraCarga, shown during refresh and export. The field
    // named barraCarga is a different component: the progress bar inside this frame shown during
    // searches.
    barraCarga load = new barraCarga();
    // Created on the first click of the configuration button and reused afterwards.
    Configx config;
    Funcionario funcSeleccionado = new Funcionario();
    Filtros filtros = new Filtros();
    // Built at field initialization with this frame as its argument, so it exists before the
    // constructor body runs. btnChangePasswordActionPerformed may replace it with a new instance.
    CambioClave cambiarClave = new CambioClave(this);
    // initComponents must come first, because the model lookup and the column 4 renderer and
    // editor all read the table it creates. The hint label, side menu, Excel button and progress
    // bar start hidden; the Excel button only appears after a search with results. iniciarDatos is
    // called directly, so construction returns only after all data has loaded.
    public Index() {
        initComponents();
        changeIcon(); 
        letrero.setVisible(false);
        pnlMenu.setVisible(false);
        btnExcel.setVisible(false);
        txtNombre.requestFocus();
        barraCarga.setVisible(false);
        modelo = (DefaultTableModel) table.getModel();     
        // Callbacks the column 4 cell editor invokes with the clicked row index.
        BT05TableActionEvent event = new BT05TableActionEvent() {
            @Override
            public void onEdit(int row) {
                System.out.println("Edit row : " + row);
            }

            @Override
            public void onDelete(int row) {
                // An edit still open on the cell is ended first, so the editor is no longer
                // working on the row when removeRow takes it out of the model.
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                // Only the table row goes; the result arrays and cedulasEncontradas keep the
                // record, so the count label and an export still include it.
                modelo.removeRow(row);
            }

            @Override
            public void onView(int row) {
                verEmpleado(row);
            }
        };
        // Renderer and editor get the same three flags so the cell draws and reacts the same way.
        // Column 4 is the only editable column in the model, which is what lets the editor receive
        // clicks.
        table.getColumnModel().getColumn(4).setCellRenderer(new BT04TableActionCellRender(true,false, false));
        table.getColumnModel().getColumn(4).setCellEditor(new BT03TableActionCellEditor(event, true,false, false));
        // Maximized after initComponents has packed and centered the frame, so the packed size
        // only applies when the window is restored.
        setExtendedState(MAXIMIZED_BOTH);
        new ScrollSens(scrollMenu,50);
        iniciarDatos();
    }
    public void changeIcon(){
        // Read from the classpath resource /imgs/logo.png, the same image the rSLabelImage1 label
        // shows beside the search field.
        Image icon = new ImageIcon(getClass().getResource("/imgs/logo.png")).getImage();
        setIconImage(icon);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        comboBox = new rojerusan.RSComboBox();
        panelCentral = new JPanel();
        txtNombre = new RSTextFullRound();
        jScrollPane2 = new JScrollPane();
        table = new RSTableMetro();
        lbCoincidencias = new JLabel();
        rSLabelImage1 = new RSLabelImage();
        jLabel1 = new JLabel();
        btnBuscar = new RSButtonIconShadow();
        btnExcel = new JButton();
        pnlMenu = new JPanel();
        scrollMenu = new JScrollPane();
        comboCargos = new rojerusan.RSComboBox();
        titulo0 = new JLabel();
        btnActualizar = new RSButtonIconShadow();
        btnInfo = new RSButtonIconShadow();
        subirExcel = new JButton();
        verDataBase = new JButton();
        btnChangePassword = new JButton();
        barraCarga = new RSProgressBarAnimated();
        btnConfiguracion = new JButton();
        jPanel1 = new JPanel();
        letrero = new RSLabelBorderRound();

        comboBox.setForeground(new Color(0, 58, 68));
        comboBox.setColorArrow(new Color(0, 58, 68));
        comboBox.setColorFondo(new Color(255, 255, 255));
        comboBox.setDisabledIdex("");

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Consulta de Datos");

        panelCentral.setBackground(new Color(0, 58, 68));
        panelCentral.setMinimumSize(new Dimension(40, 40));

        txtNombre.setBackground(new Color(0, 58, 68));
        txtNombre.setForeground(new Color(0, 0, 0));
        txtNombre.setBorderColor(new Color(195, 222, 229));
        txtNombre.setFont(new Font("Segoe UI", Font.PLAIN, 16)); // NOI18N
        txtNombre.setPhColor(new Color(255, 255, 255));
        txtNombre.setPlaceholder("Esperando Cédula");
        // Enter in the field triggers btnBuscar.doClick, so keyboard and button searches take the
        // same path, including the background thread started in btnBuscarActionPerformed.
        txtNombre.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtNombreKeyReleased(evt);
            }
        });

        // Five columns; canEdit is indexed by model column and only the last one, "-", is
        // editable, so that is the only column whose cell editor receives clicks.
        table.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {
                "Cédula", "Funcionario", "Procedencia", "Condición", "-"
            }
        ) {
           boolean[] canEdit = new boolean []{
               false, false, false, false, true
           };

           public boolean isCellEditable(int rowIndex, int columnIndex) {
               return canEdit [columnIndex];
             }
        });
        table.setBackgoundHead(new Color(13, 123, 131));
        table.setBackgoundHover(new Color(0, 58, 68));
        table.setColorBorderRows(new Color(153, 153, 153));
        table.setColorPrimaryText(new Color(0, 1, 1));
        table.setColorSecondary(new Color(255, 255, 255));
        table.setColorSecundaryText(new Color(1, 1, 1));
        table.setFont(new Font("Segoe UI", Font.PLAIN, 13)); // NOI18N
        table.setFontHead(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        table.setFontRowHover(new Font("Segoe UI", Font.BOLD, 14)); // NOI18N
        table.setFontRowSelect(new Font("Segoe UI", Font.BOLD, 14)); // NOI18N
        table.setGridColor(new Color(255, 255, 255));
        table.setSelectionBackground(new Color(0, 58, 68));
        table.setSelectionForeground(new Color(195, 222, 229));
        jScrollPane2.setViewportView(table);
        // Columns 0, 2 and 3 have bounded widths and column 4 is fixed at 50 (min, preferred and
        // max equal). Column 1, Funcionario, has no limits, so it takes up whatever width the
        // others leave.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(0).setMinWidth(140);
            table.getColumnModel().getColumn(0).setPreferredWidth(140);
            table.getColumnModel().getColumn(0).setMaxWidth(240);
            table.getColumnModel().getColumn(2).setMinWidth(190);
            table.getColumnModel().getColumn(2).setPreferredWidth(190);
            table.getColumnModel().getColumn(2).setMaxWidth(260);
            table.getColumnModel().getColumn(3).setMinWidth(160);
            table.getColumnModel().getColumn(3).setPreferredWidth(160);
            table.getColumnModel().getColumn(3).setMaxWidth(260);
            table.getColumnModel().getColumn(4).setMinWidth(50);
            table.getColumnModel().getColumn(4).setPreferredWidth(50);
            table.getColumnModel().getColumn(4).setMaxWidth(50);
        }

        lbCoincidencias.setFont(new Font("Segoe UI", Font.PLAIN, 14)); // NOI18N
        lbCoincidencias.setForeground(new Color(255, 255, 255));
        lbCoincidencias.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; each search overwrites it with either a no-results message or the row
        // and person counts.
        lbCoincidencias.setText("Esperando coincidencias");

        rSLabelImage1.setIcon(new ImageIcon(getClass().getResource("/imgs/logo.png"))); // NOI18N

        jLabel1.setFont(new Font("Segoe UI", Font.BOLD, 12)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Ingrese cédula del trabajador.");

        btnBuscar.setBackground(new Color(0, 58, 68));
        btnBuscar.setForeground(new Color(195, 222, 229));
        btnBuscar.setBackgroundHover(new Color(195, 222, 229));
        btnBuscar.setForegroundHover(new Color(0, 58, 68));
        btnBuscar.setForegroundText(new Color(195, 222, 229));
        btnBuscar.setIcons(ValoresEnum.ICONS.SEARCH);
        btnBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBuscarActionPerformed(evt);
            }
        });

        btnExcel.setBackground(new Color(0, 58, 68));
        btnExcel.setForeground(new Color(13, 123, 131));
        btnExcel.setIcon(new ImageIcon(getClass().getResource("/imgs/icons8_microsoft_excel_32px.png"))); // NOI18N
        btnExcel.setBorderPainted(false);
        btnExcel.setContentAreaFilled(false);
        btnExcel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnExcel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                btnExcelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                btnExcelMouseExited(evt);
            }
        });
        btnExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExcelActionPerformed(evt);
            }
        });

        pnlMenu.setBackground(new Color(13, 123, 131));

        scrollMenu.setBackground(new Color(13, 123, 131));
        scrollMenu.setBorder(null);
        scrollMenu.setForeground(new Color(13, 123, 131));

        comboCargos.setForeground(new Color(0, 58, 68));
        comboCargos.setMaximumRowCount(18);
        comboCargos.setColorArrow(new Color(0, 58, 68));
        comboCargos.setColorFondo(new Color(255, 255, 255));
        comboCargos.setDisabledIdex("");
        comboCargos.setFont(new Font("Ubuntu", Font.PLAIN, 15)); // NOI18N
        // The handler receives every item event from comboCargos, whatever its state change.
        comboCargos.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                comboCargosItemStateChanged(evt);
            }
        });

        titulo0.setForeground(new Color(255, 255, 255));
        titulo0.setText("Cargos Administrativos");

        btnActualizar.setBackground(new Color(13, 123, 131));
        btnActualizar.setForeground(new Color(195, 222, 229));
        // Its action reloads all reference data through btnActualizarActionPerformed.
        btnActualizar.setToolTipText("Actualizar los filtros según la información en la base de Datos.");
        btnActualizar.setBackgroundHover(new Color(0, 58, 68));
        btnActualizar.setForegroundHover(new Color(195, 222, 229));
        btnActualizar.setForegroundText(new Color(195, 222, 229));
        btnActualizar.setIcons(ValoresEnum.ICONS.REFRESH);
        btnActualizar.setThemeTooltip(RSButtonIconShadow.THEMETOOLTIP.LIGHT);
        btnActualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnActualizarActionPerformed(evt);
            }
        });

 

        // Side menu: a title row with the refresh button, the cargos combo at 270 wide below it,
        // then scrollMenu at a fixed 294 width filling the remaining height.
        GroupLayout pnlMenuLayout = new GroupLayout(pnlMenu);
        pnlMenu.setLayout(pnlMenuLayout);
        pnlMenuLayout.setHorizontalGroup(
            pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollMenu, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)
            .addGroup(pnlMenuLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlMenuLayout.createSequentialGroup()
                        .addComponent(titulo0)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnActualizar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlMenuLayout.createSequentialGroup()
                        .addComponent(comboCargos, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlMenuLayout.setVerticalGroup(
            pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlMenuLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(pnlMenuLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(titulo0, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnActualizar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboCargos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollMenu))
        );

        btnInfo.setBackground(new Color(0, 58, 68));
        btnInfo.setForeground(new Color(195, 222, 229));
        btnInfo.setBackgroundHover(new Color(195, 222, 229));
        btnInfo.setForegroundHover(new Color(0, 58, 68));
        btnInfo.setForegroundText(new Color(195, 222, 229));
        btnInfo.setIcons(ValoresEnum.ICONS.INFO);
        btnInfo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInfoActionPerformed(evt);
            }
        });

        subirExcel.setBackground(new Color(0, 58, 68));
        subirExcel.setForeground(new Color(13, 123, 131));
        subirExcel.setIcon(new ImageIcon(getClass().getResource("/imgs/addDataBase.png"))); // NOI18N
        subirExcel.setBorderPainted(false);
        subirExcel.setContentAreaFilled(false);
        subirExcel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        subirExcel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                subirExcelMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                subirExcelMouseExited(evt);
            }
        });
        subirExcel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                subirExcelActionPerformed(evt);
            }
        });

        verDataBase.setBackground(new Color(0, 58, 68));
        verDataBase.setForeground(new Color(13, 123, 131));
        verDataBase.setIcon(new ImageIcon(getClass().getResource("/imgs/viewDataBase.png"))); // NOI18N
        verDataBase.setBorderPainted(false);
        verDataBase.setContentAreaFilled(false);
        verDataBase.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        verDataBase.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                verDataBaseMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                verDataBaseMouseExited(evt);
            }
        });
        verDataBase.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verDataBaseActionPerformed(evt);
            }
        });

        btnChangePassword.setBackground(new Color(0, 58, 68));
        btnChangePassword.setForeground(new Color(13, 123, 131));
        btnChangePassword.setIcon(new ImageIcon(getClass().getResource("/imgs/pw.png"))); // NOI18N
        btnChangePassword.setBorderPainted(false);
        btnChangePassword.setContentAreaFilled(false);
        btnChangePassword.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnChangePassword.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                btnChangePasswordMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                btnChangePasswordMouseExited(evt);
            }
        });
        btnChangePassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChangePasswordActionPerformed(evt);
            }
        });

        barraCarga.setForeground(new Color(13, 123, 131));
        barraCarga.setColorBorde(new Color(0, 58, 68));
        barraCarga.setFont(new Font("Ubuntu", Font.PLAIN, 16)); // NOI18N
        barraCarga.setString("Buscando coincidencias...");

        btnConfiguracion.setBackground(new Color(0, 58, 68));
        btnConfiguracion.setForeground(new Color(13, 123, 131));
        btnConfiguracion.setIcon(new ImageIcon(getClass().getResource("/imgs/ajustes.png"))); // NOI18N
        btnConfiguracion.setToolTipText("");
        btnConfiguracion.setBorderPainted(false);
        btnConfiguracion.setContentAreaFilled(false);
        btnConfiguracion.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        btnConfiguracion.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                btnConfiguracionMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                btnConfiguracionMouseExited(evt);
            }
        });
        btnConfiguracion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfiguracionActionPerformed(evt);
            }
        });

        // Transparent panel with no children that only reserves space below the search row:
        // preferred 780 by 46, able to shrink to zero.
        jPanel1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 780, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 46, Short.MAX_VALUE)
        );

        // Shared hint label. Its text is replaced by the mouse-enter handlers of the toolbar
        // buttons and it is hidden again on mouse exit.
        letrero.setForeground(new Color(255, 255, 255));
        letrero.setText("Exporta la información de la tabla a un archivo excel (.xls)");
        letrero.setFont(new Font("Ubuntu", Font.PLAIN, 15)); // NOI18N
        letrero.setIconTextGap(6);
        letrero.setPaddingLeft(15);
        letrero.setRound(20);

        // Left side holds the heading, the search row, the toolbar row (import, password,
        // configuration, export, count label, viewer button, progress bar) and the results table;
        // pnlMenu sits on the right edge with a 12-pixel margin.
        GroupLayout panelCentralLayout = new GroupLayout(panelCentral);
        panelCentral.setLayout(panelCentralLayout);
        panelCentralLayout.setHorizontalGroup(
            panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCentralLayout.createSequentialGroup()
                .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelCentralLayout.createSequentialGroup()
                        .addGap(32, 32, 32)
                        .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelCentralLayout.createSequentialGroup()
                                .addComponent(subirExcel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnChangePassword)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnConfiguracion)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnExcel)
                                .addGap(4, 4, 4)
                                .addComponent(lbCoincidencias)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(verDataBase)
                                .addGap(18, 18, 18)
                                .addComponent(barraCarga, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(panelCentralLayout.createSequentialGroup()
                                .addComponent(rSLabelImage1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)
                                .addComponent(txtNombre, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(btnBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(btnInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(22, 22, 22))
                    .addGroup(panelCentralLayout.createSequentialGroup()
                        .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(panelCentralLayout.createSequentialGroup()
                                .addGap(0, 32, Short.MAX_VALUE)
                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, panelCentralLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane2)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
                    .addGroup(panelCentralLayout.createSequentialGroup()
                        .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panelCentralLayout.createSequentialGroup()
                                .addGap(86, 86, 86)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE))
                            .addGroup(panelCentralLayout.createSequentialGroup()
                                .addGap(38, 38, 38)
                                .addComponent(letrero, GroupLayout.PREFERRED_SIZE, 479, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addComponent(pnlMenu, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
        );
        // Vertically the results table gets a preferred height of 327 and takes any extra height;
        // pnlMenu runs from a 12-pixel top gap to the bottom beside the other rows.
        panelCentralLayout.setVerticalGroup(
            panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCentralLayout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addComponent(jLabel1)
                .addGap(6, 6, 6)
                .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(panelCentralLayout.createSequentialGroup()
                        .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(rSLabelImage1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtNombre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(panelCentralLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnBuscar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(32, 32, 32)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(letrero, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panelCentralLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(btnExcel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(subirExcel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnChangePassword, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnConfiguracion, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lbCoincidencias, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(verDataBase)
                    .addComponent(barraCarga, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(panelCentralLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(pnlMenu, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelCentral, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelCentral, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Packed and centered here; the constructor then maximizes the frame.
        pack();
        setLocationRelativeTo(null);
    }                        

    // buscar runs off the event thread so the window keeps repainting while the data sources are
    // queried.
    private void btnBuscarActionPerformed(ActionEvent evt) {                                          
        new Thread(this::buscar).start();
    }                                         

    // Every toolbar button follows this pattern on hover: show letrero with its own hint and fill
    // the button area, then undo both on exit.
    private void btnExcelMouseEntered(MouseEvent evt) {                                      
        letrero.setVisible(true);
        btnExcel.setContentAreaFilled(true);
        letrero.setText("Exporta la información de la tabla a un archivo excel (.xls)");
    }                                     

    private void btnExcelMouseExited(MouseEvent evt) {                                     
        letrero.setVisible(false);
        btnExcel.setContentAreaFilled(false);
    }                                     

    // The export builds its table and writes the file on its own thread.
    private void btnExcelActionPerformed(ActionEvent evt) {                                         
        new Thread(this::generarExcel).start();
    }                                        

    // Reacts on key release, so holding Enter triggers only one search, when the key comes up.
    private void txtNombreKeyReleased(KeyEvent evt) {                                      
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            btnBuscar.doClick();
        }
    }                                     

    // Help text shown in a modal dialog centered on panelMenu.
    private void btnInfoActionPerformed(ActionEvent evt) {                                        
        JOptionPane.showMessageDialog(panelMenu,
                "Al ingresar un número de cédula se realizará una búsqueda "
                + "con la información de otros entes públicos.\n\n"+
                        " - Si realiza la búsqueda sin ingresar un número de cédula, "
                        + "se hará una revisión completa de todo el personal de la contraloría."+
                      "\n - Puede realizar la consulta ingresando la cédula total o parcial."+
                      "\n - La búsqueda solo funciona con cédula, no mostrará resultados "
                      + "con nombres y apellidos "+
                        "\n - En caso de encontrar resultados puede exportar la "
                        + "información a un documento excel para mayor detalle." +
                        "\n - Utilice los filtros para realizar una consulta especifica"
                                + " o mantenga los valores en <Todos> para una consulta "
                                + "general.");
        
    }                                       

    // resetFiltros is set before the reload thread starts, so any buscar already queued or started
    // from here on returns early until iniciarDatos clears the flag at its end.
    private void btnActualizarActionPerformed(ActionEvent evt) {                                           
        new Thread(this::verCarga).start();
        resetFiltros = true;
        new Thread(this::iniciarDatos).start();
    }                                          

    private void subirExcelMouseEntered(MouseEvent evt) {                                        
        letrero.setVisible(true);
        subirExcel.setContentAreaFilled(true);
        letrero.setText("Subir nueva información a la BD desde archivo excel (.xls)");
    }                                       

    private void subirExcelMouseExited(MouseEvent evt) {                                       
        subirExcel.setContentAreaFilled(false);
        letrero.setVisible(false);
    }                                      

    private void subirExcelActionPerformed(ActionEvent evt) {                                           
        new Thread(this::abrirExcel).start();
    }                                          

    // Unlike the other toolbar buttons, this handler changes the hint text but neither shows nor
    // hides letrero.
    private void verDataBaseMouseEntered(MouseEvent evt) {                                         
        verDataBase.setContentAreaFilled(true);
        letrero.setText("Visualizar la base de datos donde se realizan las consultas");
    }                                        

    private void verDataBaseMouseExited(MouseEvent evt) {                                        
        verDataBase.setContentAreaFilled(false);
    }                                       

    // Nothing happens while cargaDataBase is still true. Otherwise the viewer built by the last
    // iniciarDatos call is shown, and when it is already on screen it is also maximized.
    private void verDataBaseActionPerformed(ActionEvent evt) {                                            
        if (!cargaDataBase) {  
            if (!dtbase.isShowing() && !dtbase.isVisible()) {
                if (dtbase == null) {dtbase = new verDataBase(dataGeneralExternos);}
                dtbase.setVisible(true);
            }else{
                dtbase.setVisible(true);
                dtbase.setExtendedState(MAXIMIZED_BOTH);
            }                                
        }
    }                                           

    private void btnChangePasswordMouseEntered(MouseEvent evt) {                                               
        letrero.setVisible(true);
        btnChangePassword.setContentAreaFilled(true);
        letrero.setText("Modificar Clave de Acceso");
    }                                              

    private void btnChangePasswordMouseExited(MouseEvent evt) {                                              
        letrero.setVisible(false);
        btnChangePassword.setContentAreaFilled(false);
    }                                             

    // Opened from the toolbar key button; cambiarClave always ends up visible.
    private void btnChangePasswordActionPerformed(ActionEvent evt) {                                                  
        // A change-password window that is on screen and not minimized is closed and replaced by
        // a new instance. Otherwise the existing instance is shown.
        if (cambiarClave.isShowing() && cambiarClave.getExtendedState()!=Frame.ICONIFIED) {
            cambiarClave.dispose();
            cambiarClave = new CambioClave(this);
            cambiarClave.setVisible(true);
        }else{
            cambiarClave.setVisible(true);
        }  
    }                                                 

    private void btnConfiguracionMouseEntered(MouseEvent evt) {                                                
        letrero.setVisible(true);
        btnConfiguracion.setContentAreaFilled(true);
        letrero.setText("Configuración de DB (Maestros)");
    }                                               

    private void btnConfiguracionMouseExited(MouseEvent evt) {                                               
        letrero.setVisible(false);
        btnConfiguracion.setContentAreaFilled(false);
    }                                              

    // A configuration window that is already visible is restored from a minimized state with
    // Frame.NORMAL before being shown again.
    private void btnConfiguracionActionPerformed(ActionEvent evt) {                                                   
        if (config==null) {
            config = new Configx();
        }
        if (config.isVisible() && config.isShowing()) {
            config.setExtendedState(Frame.NORMAL);
            config.setVisible(true);
        }else{
            config.setVisible(true);
        }
    }                                                  

    // Combo changes only start a search once the reference data has finished loading; the search
    // runs on a new thread like one from the button.
    private void comboCargosItemStateChanged(ItemEvent evt) {                                             
        if (!cargaDataBase) {
            new Thread(this::buscar).start();
        }
    }                                            

    // Pauses the calling thread for i milliseconds; an interruption is logged and the method
    // returns early.
    private void esperar(int i) {
        try {
            Thread.sleep(i);
        } catch (InterruptedException ex) {
            Logger.getLogger(Index.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Main
     */
    public static void main(String args[]) {
        // The look and feel that ends up applied is the platform's system one. Any of the four
        // failures is logged and startup continues with Swing's default.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    break;
                }
            }
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Index.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(Index.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Index.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(Index.class.getName()).log(Level.SEVERE, null, ex);
        }
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Index().setVisible(true);
            }
        });
    }

    // Called with the row index from the column 4 editor. Column 1 holds the person's name or, on
    // the empty-result placeholder row that buscar adds, the text "Sin resultados", which is
    // compared ignoring case.
    private void verEmpleado(int row) {
        String valor = table.getValueAt(row, 1).toString();
        JsonArray coincidenciasObtenidas = new JsonArray();
        
        if (!valor.equalsIgnoreCase("sin resultados")) {
            // Only the records with the row's own cédula (case aside) are collected. funcionario
            // keeps the name of the last match, and only external matches are collected, not the
            // Contraloria ones.
            String dnix = table.getValueAt(row, 0).toString();
            String funcionario = "";
            for (JsonElement fOtro : coincidenciasEmpleadosExternos) {
                JsonObject rowElement = fOtro.getAsJsonObject();
                if (rowElement.get("cedula").getAsString().equalsIgnoreCase(dnix)) {
                    funcionario = rowElement.get("funcionario").getAsString();
                    coincidenciasObtenidas.add(fOtro);
                }
            }
            // When no external record has this cédula (for example a person found only through
            // Contraloria), the window gets an empty name and an empty array.
            new VerFuncionario(dnix, funcionario, coincidenciasObtenidas).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(panelMenu,"No se puede ver el detalle cuando no existen coincidencias / resultados");
        }
    }
    // Loads the reference data, either from the constructor or on a background thread when the
    // refresh button is pressed. clone gives this class its own copy of the shared catalog list
    // (ArrayList.clone copies the list, not its elements).
    public void iniciarDatos() {
        columnasActivas=(ArrayList<Tabla>) new Tabla().getTablasStatic().clone();
        dataEmpleadoContraloria = new Funcionario().ListarContraloria("");
        new Tabla().getTablas();
        // dataGeneralExternos must be loaded before the viewer is rebuilt below, since that window
        // is given this array.
        dataGeneralExternos = new FuncionarioExterno().getFuncionarios("");

        // Flipped only after every source has loaded. This enables the database viewer button and
        // combo-driven searches, and lets buscar run again after a refresh.
        cargaDataBase = false;
        resetFiltros = false;
        // Replaces the viewer reference with one built on the fresh data; the viewer button then
        // shows this new instance.
        dtbase = new verDataBase(dataGeneralExternos);
        // Hides the loading window that the refresh button showed. On the first load from the
        // constructor that window was never shown, so this only calls setVisible(false) again.
        new Thread(this::ocultarCarga).start();
    }

    

    @Override
    public void actionPerformed(ActionEvent ae) {
        
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        
    }
    // Adds a white label with the given text to panelMenu, using fuenteJLabels.
    private void agregarTitulo(String string){
        JLabel temp = new JLabel();
        temp.setFont(fuenteJLabels);
        temp.setForeground(Color.white);
        temp.setText(string);
        panelMenu.add(temp);
    }
    
    // Adds a label of blank spaces in the side menu's background color to panelMenu, so it only
    // takes up room between entries.
    private void agregarSeparacionalJpaneldeFiltros(){
        JLabel temp = new JLabel();
        temp.setFont(fuenteJLabels);
        temp.setForeground(new Color(13, 123, 131));
        temp.setText("                   ");
        panelMenu.add(temp);
    }
    public rojerusan.RSComboBox comboBox;
    public rojerusan.RSComboBox comboCargos;
    private JPanel panelCentral;
    private JScrollPane jScrollPane2;
    private JLabel jLabel1;
    private JLabel lbCoincidencias;
    // Its model is the DefaultTableModel that the modelo field refers to once the constructor
    // runs.
    private RSTableMetro table;
    private RSButtonIconShadow btnBuscar;
    private RSButtonIconShadow btnActualizar;
    private RSButtonIconShadow btnInfo;
    private RSLabelImage rSLabelImage1;
    private JButton btnChangePassword;
    private JButton btnConfiguracion;
    private RSProgressBarAnimated barraCarga;
    private RSLabelBorderRound letrero;
    // Runs on a worker thread. It clears the previous results, adds rows for Contraloria matches
    // returned by getCoincidenciasContraloriaExterno, then adds external records filtered locally
    // by the same text, and finally updates the count label and the Excel button.
    public void buscar() {
        if (!resetFiltros) {
            
            // Empty input becomes "". Every value contains "", so the filter of the external records
            // then keeps every one of them, which gives the full review described in the help text.
            String textoBusqueda=txtNombre.getText().length()<1?"":txtNombre.getText();
            // The progress bar is shown from its own thread and hidden from another at the end of
            // this method.
            new Thread(this::mostrarBarra).start();
            // Both result arrays are replaced before any query, so verEmpleado and generarExcel
            // never mix records from the previous search with the new ones.
            coincidenciasEmpleadosExternos = new JsonArray();
            coincidenciasContraloria = new JsonArray();
            cedulasEncontradas.clear();
            modelo.setRowCount(0);
            // Each returned record must carry cedula, funcionario, procedencia and condicion,
            // because JsonObject.get returns null for a missing key and the getAsString chained on
            // it would then throw.
            coincidenciasContraloria = new Funcionario().getCoincidenciasContraloriaExterno(textoBusqueda);
            for (JsonElement element : coincidenciasContraloria) {
                JsonObject rowElement = element.getAsJsonObject();
                // Example: two records for cédula 123, from bodies A and B, give three rows: (123,
                // Contraloria, Activo), (123, A, …) and (123, B, …). The Contraloria row comes
                // only with the first record, because 123 is already in cedulasEncontradas when
                // the second one arrives.
                if (!cedulasEncontradas.contains(rowElement.get("cedula").getAsString())) {
                modelo.addRow(new Object[]{
                       tools.StringToStringOracionMode(rowElement.get("cedula").getAsString()),
                       new tools().arrayToStringOracionMode(rowElement.get("funcionario").getAsString()),
                       tools.StringToStringOracionMode("Contraloria"),
                       tools.StringToStringOracionMode("Activo")
                });
                }
                modelo.addRow(new Object[]{
                       tools.StringToStringOracionMode(rowElement.get("cedula").getAsString()),
                       new tools().arrayToStringOracionMode(rowElement.get("funcionario").getAsString()),
                       tools.StringToStringOracionMode(rowElement.get("procedencia").getAsString()),
                       tools.StringToStringOracionMode(rowElement.get("condicion").getAsString())
                });
                // Recorded only after both addRow calls, so the check before the Contraloria row fails
                // for later records with the same cédula and that row is not repeated.
                if (!cedulasEncontradas.contains(rowElement.get("cedula").getAsString())) {
                   cedulasEncontradas.add(rowElement.get("cedula").getAsString());
                }
            }
            // Fetched without any argument; the text filtering for external records happens in the
            // loop below.
            dataEmpleadosExternos = new FuncionarioExterno().getCoincidencias();
            for (JsonElement element : dataEmpleadosExternos) {
                JsonObject rowElement = element.getAsJsonObject();
                // Case-insensitive substring match on cédula or name. Example: the text "12" keeps
                // records with cédula "1234" or "5120", and with empty text every record is kept.
                if (rowElement.get("cedula").getAsString().toLowerCase().contains(textoBusqueda.toLowerCase()) || rowElement.get("funcionario").getAsString().toLowerCase().contains(textoBusqueda.toLowerCase())) {
                    modelo.addRow(new Object[]{
                       tools.StringToStringOracionMode(rowElement.get("cedula").getAsString()),
                       new tools().arrayToStringOracionMode(rowElement.get("funcionario").getAsString()),
                       tools.StringToStringOracionMode(rowElement.get("procedencia").getAsString()),
                       tools.StringToStringOracionMode(rowElement.get("condicion").getAsString())
                    });
                    // Only records kept by the filter are stored here, which is what verEmpleado
                    // and generarExcel later read.
                    coincidenciasEmpleadosExternos.add(element);
                    if (!cedulasEncontradas.contains(rowElement.get("cedula").getAsString())) {
                        cedulasEncontradas.add(rowElement.get("cedula").getAsString());
                    }
                }
            }
            // With no rows a single placeholder row is added with an empty cédula and "Sin
            // resultados" in column 1, the value verEmpleado checks; the Excel button is hidden so
            // no export starts from it.
            if (modelo.getRowCount() < 1) {btnExcel.setVisible(false);
                modelo.addRow(new Object[]{"","Sin resultados","-","Sin Coincidencias"});
                lbCoincidencias.setText("No se encontraron resultados");
            }else{lbCoincidencias.setText("Se encontraron "+modelo.getRowCount()
                    +" resultados, de "+ cedulasEncontradas.size() +
                    " personas diferentes");
            btnExcel.setVisible(true);}
        
            new Thread(this::ocultarBarra).start();
        }
    }
    private void generarSQL(String texto){
        
    }
    // Lets the user pick an .xls file, reads it with FuncionarioExterno.readExcel and, when the
    // first record has the expected columns, opens a viewExcel window over the list.
    private void abrirExcel() {
        JFileChooser fileChooser = new JFileChooser();
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Archivos Excel (*.xls)", "xls");
        // With the accept-all filter turned off, the chooser offers only the .xls filter.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("BUSCAR ARCHIVO");
        JsonArray lista = new JsonArray();
        // Modal dialog; cancelling or closing it leaves the method without doing anything.
        if(fileChooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION){
            lista = new FuncionarioExterno().readExcel(fileChooser.getSelectedFile().getAbsolutePath());
            if (lista.size()<1) {
                JOptionPane.showMessageDialog(panelMenu,"Excel seleccionado no posee datos para usar");
            }else{
                
                // Only the first record is checked for the cedula, funcionario and rif keys; the
                // remaining records reach viewExcel without this check.
                if (lista.get(0).getAsJsonObject().has("cedula") && lista.get(0).getAsJsonObject().has("funcionario") && lista.get(0).getAsJsonObject().has("rif")) {
                    // When the first cédula reads "error archivo corrupto", no window opens and no
                    // message is shown.
                    if (!lista.get(0).getAsJsonObject().get("cedula").getAsString().equalsIgnoreCase("error archivo corrupto")) {
                        // viewExcel receives the parsed records, this frame and the bare file name
                        // without its folder.
                        new viewExcel(lista,this,fileChooser.getSelectedFile().getName()).setVisible(true);
                    }
                }else{
                    JOptionPane.showMessageDialog(panelMenu,"Formato debe poseer columnas Cedula,Funcionario y rif");
                }
            }
        }

    }
    private JScrollPane scrollMenu;
    private JButton subirExcel;
    private JButton btnExcel;
    private JPanel pnlMenu;
    private JLabel titulo0;
    // This JButton field shares its name with the viewer window class verDataBase instantiated in
    // iniciarDatos; with new, the name refers to the class, otherwise to this field.
    private JButton verDataBase;
    // Runs on a worker thread. It copies every record of the last search into an off-screen table,
    // with a running item number, and passes that table to exportarExcel.
    private void generarExcel() {
        if (modelo.getRowCount()<1) {
            JOptionPane.showMessageDialog(panelMenu,"No se encuentran resultados para generar excel, precisa de alguna coincidencia dentro de la tabla para mostrar exportar el detalle a excel");
        } else {
            // The separate loading window stays up while the table is built and exported, and is
            // hidden before the final message.
            new Thread(this::verCarga).start();
            // Never displayed; it only carries columns and rows for exportarExcel.
            JTable tablax = new JTable();
            DefaultTableModel modx = (DefaultTableModel) tablax.getModel();
            modx.addColumn("Item #");
            // The header comes from the keys of the first record there is (Contraloria matches come
            // first), after the leading "Item #" column. Every row is written by position in its
            // own key order, so values line up only when all objects share the same keys in the
            // same order.
            JsonObject object = (coincidenciasContraloria.size() > 0 ? coincidenciasContraloria : coincidenciasEmpleadosExternos).get(0).getAsJsonObject();
            Set<String> keys = object.keySet(); // Devuelve las keys del json
            for (String key : keys) {
                modx.addColumn(key);
            }
            // NUMERO QUE CUENTA LA CANTIDAD DE ITEMS DE LAS TABLAS
            int cont = 1;
            // Numbering continues across both loops. Example: two Contraloria records and three
            // external ones get item numbers 1 to 5, Contraloria first.
            for (JsonElement element : coincidenciasContraloria) {
                JsonObject rowElement = element.getAsJsonObject();
                // One slot more than the record has keys, because slot 0 holds the item number and
                // the values start at index 1.
                Object row[] = new Object[rowElement.size() + 1];
                    int i = 1;
                    row[0]=cont++;
                    for (String key : rowElement.keySet()) {
                        JsonElement value = rowElement.get(key);
                        // Every value must be a JSON primitive, since getAsString throws on nested
                        // objects, arrays and JSON null.
                        row[i]=value.getAsString();
                        i++;
                    }
                    modx.addRow(row);
            }
            
            for (JsonElement element : coincidenciasEmpleadosExternos) {
                JsonObject rowElement = element.getAsJsonObject();
                Object row[] = new Object[rowElement.size() + 1];
                    int i = 1;
                    row[0]=cont++;
                    for (String key : rowElement.keySet()) {
                        JsonElement value = rowElement.get(key);
                        row[i]=value.getAsString();
                        i++;
                    }
                    modx.addRow(row);
            }

            // The second argument is the name given to the generated export.
            new exportarExcel().export(tablax, "Coincidencias Empleo Funcs.");
            new Thread(this::ocultarCarga).start();
            JOptionPane.showMessageDialog(panelMenu, "Archivo excel generado, espere su apertura automática.");
        }
    }
    // Shows the separate loading window; runs on its own thread when called from the refresh and
    // export paths.
    private void verCarga() {
        load.setVisible(true);
    }

    private void ocultarCarga() {
        load.setVisible(false);
    }
    // Shows the in-frame progress bar used during searches, not the separate load window.
    private void mostrarBarra(){
        barraCarga.setVisible(true);
    }
    private void ocultarBarra(){
        barraCarga.setVisible(false);
    }
    private JPanel jPanel1;
    private RSTextFullRound txtNombre;
}

/*
 * Window for changing the access key. guardar first checks that the new key and its confirmation
 * match, without touching the database. A single update then sets the new key only where the
 * stored key equals the typed current one, so the updated row count is the check of the current
 * key. On success the three fields are cleared, and every outcome is shown in a dialog.
 */
package Ventanas;

import Clases.ConectarMySql;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Changes the access key, the single row of CLAVE_ACCESO: the current key must be right and the
 * new one typed twice alike.
 */
public class CambioClave extends javax.swing.JFrame {

    JPasswordField txtActual = new JPasswordField(20);
    JPasswordField txtNueva = new JPasswordField(20);
    JPasswordField txtConfirmacion = new JPasswordField(20);
    JButton btnGuardar = new JButton("Guardar");

    public CambioClave(Index index) {
        setTitle("Modificar Clave de Acceso - AppConsulta");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imgs/logo.png")).getImage());
        JPanel campos = new JPanel(new GridLayout(3, 2, 8, 8));
        campos.setOpaque(false);
        agregarCampo(campos, "Clave actual", txtActual);
        agregarCampo(campos, "Nueva clave", txtNueva);
        agregarCampo(campos, "Confirmar nueva clave", txtConfirmacion);
        JPanel panel = new JPanel(new BorderLayout(0, 12));
        panel.setBackground(new Color(0, 58, 68));
        panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        panel.add(campos, BorderLayout.CENTER);
        panel.add(btnGuardar, BorderLayout.SOUTH);
        add(panel);
        btnGuardar.addActionListener(e -> guardar());
        pack();
        // Centers the window over the Index that opened it.
        setLocationRelativeTo(index);
    }

    private void agregarCampo(JPanel campos, String texto, JPasswordField campo) {
        JLabel etiqueta = new JLabel(texto);
        etiqueta.setForeground(Color.WHITE);
        campos.add(etiqueta);
        campos.add(campo);
    }

    private void guardar() {
        String nueva = new String(txtNueva.getPassword());
        // A mismatch returns before any connection is opened, so nothing in CLAVE_ACCESO changes.
        if (!nueva.equals(new String(txtConfirmacion.getPassword()))) {
            JOptionPane.showMessageDialog(this, "La nueva clave y su confirmación no coinciden");
            return;
        }
        try (Connection con = new ConectarMySql("siace-produccion").getCon();
                PreparedStatement pst = con.prepareStatement("update CLAVE_ACCESO set clave = ? where clave = ?")) {
            pst.setString(1, nueva);
            pst.setString(2, new String(txtActual.getPassword()));
            // Example: with "admin" stored, typing "admin" as current and "nueva1" twice updates
            // one row. Typing "admin" as current again afterwards updates none and shows the
            // wrong-key message.
            if (pst.executeUpdate() > 0) {
                txtActual.setText("");
                txtNueva.setText("");
                txtConfirmacion.setText("");
                JOptionPane.showMessageDialog(this, "Clave de acceso modificada");
            } else {
                JOptionPane.showMessageDialog(this, "La clave actual no es correcta");
            }
        } catch (Exception e) {
            Logger.getLogger(CambioClave.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this, "Error con el manejo de base de datos, contacte con el adm.\n" + e);
        }
    }
}

/*
 * Borderless, always-on-top window with a message and an animated progress bar, centered on the
 * screen. It has no logic of its own, so showing and closing it is left to whoever creates it.
 */
package Ventanas;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import rojeru_san.rsprogress.RSProgressBarAnimated;

/**
 * The load window that Index shows while it loads or exports data.
 */
public class barraCarga extends javax.swing.JFrame {

    public barraCarga() {
        // Without decoration there is no title bar or close button, so the user can't move or
        // close the window.
        setUndecorated(true);
        setAlwaysOnTop(true);
        JPanel panel = new JPanel(new BorderLayout(0, 10));
        panel.setBackground(new Color(0, 58, 68));
        panel.setBorder(BorderFactory.createLineBorder(new Color(13, 123, 131), 3));
        JLabel texto = new JLabel("Cargando información, espere...", SwingConstants.CENTER);
        texto.setForeground(Color.WHITE);
        texto.setFont(new Font("Ubuntu", Font.PLAIN, 16));
        texto.setBorder(BorderFactory.createEmptyBorder(15, 20, 0, 20));
        RSProgressBarAnimated barra = new RSProgressBarAnimated();
        barra.setForeground(new Color(13, 123, 131));
        barra.setString("Cargando...");
        panel.add(texto, BorderLayout.NORTH);
        panel.add(barra, BorderLayout.SOUTH);
        add(panel);
        setSize(380, 100);
        setLocationRelativeTo(null);
    }
}

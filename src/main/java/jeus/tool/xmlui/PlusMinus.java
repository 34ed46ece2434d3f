package jeus.tool.xmlui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * The small boxed plus or minus sign of a Blind header. It starts as a plus (collapsed), and each
 * toggle switches the sign.
 */
public class PlusMinus extends JComponent {
    private static final int SIZE = 11;

    private boolean plus = true;

    public PlusMinus() {
        setPreferredSize(new Dimension(SIZE, SIZE));
        setMinimumSize(new Dimension(SIZE, SIZE));
    }

    public boolean isPlus() {
        return plus;
    }

    public void toggle() {
        plus = !plus;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        int x = (getWidth() - SIZE) / 2;
        int y = (getHeight() - SIZE) / 2;
        g.setColor(Color.WHITE);
        g.fillRect(x, y, SIZE - 1, SIZE - 1);
        g.setColor(Color.GRAY);
        g.drawRect(x, y, SIZE - 1, SIZE - 1);
        g.setColor(Color.BLACK);
        int mid = SIZE / 2;
        g.drawLine(x + 2, y + mid, x + SIZE - 3, y + mid);
        if (plus)
            g.drawLine(x + mid, y + 2, x + mid, y + SIZE - 3);
    }
}

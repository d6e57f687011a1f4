/*
 * Wraps an image so that the width it reports can be set apart from the image's own width, while
 * the height stays the image's. When painting, the image is shifted right by half the difference,
 * which centres it in that width.
 */
package dk.garsalio.laeqed.latexeditor.symbolsmenu;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * A symbol's image, which can be widened so that the labels of a menu line up; the image is
 * drawn centred in the width.
 */
public class MathSymbolIconC implements Icon {

    private final ImageIcon image;
    private int iconWidth;

    public MathSymbolIconC(URL imageResource) {
        image = new ImageIcon(imageResource);
        iconWidth = image.getIconWidth();
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public int getIconHeight() {
        return image.getIconHeight();
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Example: a width of 20 with a 10-pixel image draws at x + 5; integer division drops an
        // odd leftover pixel.
        image.paintIcon(c, g, x + (iconWidth - image.getIconWidth()) / 2, y);
    }
}

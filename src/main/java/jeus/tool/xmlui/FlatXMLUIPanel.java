/*
 * Lays out the sections that TabXMLUIPanel's constructor collects as one vertical column instead
 * of tabs. Each section's component fills the width of its own grid row and gets a border titled
 * with the section title, except a leading general section. A last filler row takes all extra
 * height, so the sections stay packed at the top.
 */
package jeus.tool.xmlui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.engine.XMLUISession;

/**
 * A container panel that shows all its sections one below the other; every section after the
 * general one has a titled border.
 */
public class FlatXMLUIPanel extends TabXMLUIPanel {

    public FlatXMLUIPanel(XMLUISession session, Object descriptor) {
        super(session, descriptor);
    }

    public FlatXMLUIPanel(XMLUIEngine engine, Object descriptor) {
        super(engine, descriptor);
    }

    protected void layoutSections() {
        setLayout(new BorderLayout());
        JPanel body = new JPanel(new GridBagLayout());
        for (int i = 0; i < sections.size(); i++) {
            Object[] section = (Object[]) sections.get(i);
            JComponent component = (JComponent) section[2];
            // Example: with a general section and two others, rows 0 to 2 are filled and only rows
            // 1 and 2 are framed; without a general section, row 0 is framed as well.
            if (i > 0 || !hasGeneral)
                component.setBorder(BorderFactory.createTitledBorder((String) section[0]));
            body.add(component, new GridBagConstraints(0, i, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        }
        // This filler sits in the row after the last section and has the only vertical weight, so
        // it absorbs the leftover height.
        body.add(new JPanel(), new GridBagConstraints(0, sections.size(), 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(body, BorderLayout.CENTER);
    }
}

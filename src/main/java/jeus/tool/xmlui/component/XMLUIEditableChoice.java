package jeus.tool.xmlui.component;

/**
 * A choice whose combo box also takes a typed value that is not among the candidates.
 */
public class XMLUIEditableChoice extends XMLUIChoice {

    public XMLUIEditableChoice() {
        comboBox.setEditable(true);
    }

    /**
     * A typed value counts only once it is committed to the combo box, so the editor's text is
     * taken first.
     */
    public Object getValue() {
        Object typed = comboBox.getEditor().getItem();
        if (typed != null)
            setSelectedItem(typed.toString());
        return super.getValue();
    }
}

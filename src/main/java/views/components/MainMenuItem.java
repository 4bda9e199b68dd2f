package views.components;

import fonts.TextWriter;

/**
 * Main menu item. Draws the button and text inside it.
 */
public abstract class MainMenuItem extends MenuItemImage {

	public MainMenuItem(String aText, TextWriter aTextWriter, String aBackground) {
		text = aText;
		textWriter = aTextWriter;

		// The caller's background image is drawn behind the button.
		init("/menu/button.png", "/menu/button_h.png", aBackground);
	}

	abstract public void onSelected();
}

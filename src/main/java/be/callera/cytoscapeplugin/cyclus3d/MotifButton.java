package be.callera.cytoscapeplugin.cyclus3d;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Toggle button that swaps between two icons by listening to its own state changes.
 */
public class MotifButton extends JToggleButton implements ChangeListener
{
	// Serialization
	private static final long serialVersionUID = 1L;
	/**
	 * The icons for the unselected and the selected state,
	 * loaded through createImageIcon()
	 */
	private ImageIcon unselectedIcon;
	private ImageIcon selectedIcon;
	/**
	 * The constructor
	 * @param unselectedIconPath: the pathname to the unselected Icon image file
	 * @param selectedIconPath: the pathname to the selected Icon image file
	 */
	public MotifButton(final String unselectedIconPath, final String selectedIconPath)
	{
		super();
		this.unselectedIcon = createImageIcon(unselectedIconPath);
		this.selectedIcon = createImageIcon(selectedIconPath);
		this.setIcon(this.unselectedIcon);
		this.setSelected(false);
		this.addChangeListener(this);
	}

	/**
	 * This is a convenience constructor if there is no separate selected Icon
	 * @param iconPath: the pathname to the Icon image file used for both states
	 */
	public MotifButton(final String iconPath)
	{
		super();
		this.unselectedIcon = createImageIcon(iconPath);
		this.selectedIcon = this.unselectedIcon;
		this.setIcon(this.unselectedIcon);
		this.setSelected(false);
		this.addChangeListener(this);
	}

	/**
	 * Returns an ImageIcon, or an empty ImageIcon if the path was invalid.
	 */
	protected ImageIcon createImageIcon(String path)
	{
		try
		{
			// A path without a leading slash resolves relative to this class's package. A missing
			// resource yields an empty icon instead of null, so setIcon never receives null.
			URL imgURL = this.getClass().getResource(path);
			if (imgURL != null)
			{
				return new ImageIcon(imgURL);
			}
			else
			{
				return new ImageIcon();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			return new ImageIcon();
		}
	}
	/**
	 * This method is called when the user toggles the button.
	 * It assures the proper icon is shown for the button
	 * if the button is selected, show this
	 * if not, show the non select icon Image
	 */
	public void stateChanged(ChangeEvent e)
	{
		// ChangeEvents also fire on rollover and press, not only on toggling. Setting the same
		// icon again in those cases does no harm.
		if(this.isSelected())
			this.setIcon(selectedIcon);
		else
			this.setIcon(unselectedIcon);
	}
}

/*
 * Shows a modal dialog over the given frame, with a text label and a close button. All its texts
 * come from the shared bundle TreeGUI.res, and both the button and the window's close box dispose
 * the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * title:        AboutDialog
 * description:  Om-rutan, texterna från TreeResource
 */

public class AboutDialog extends Dialog implements ActionListener
{
  Button btnClose;

  public AboutDialog(Frame owner)
  {
    super(owner, TreeGUI.res.getString("ABOUT"), true);
    add(new Label(TreeGUI.res.getString("ABOUT_TEXT")), BorderLayout.CENTER);
    btnClose = new Button(TreeGUI.res.getString("CLOSE"));
    btnClose.addActionListener(this);
    Panel pBtn = new Panel();
    pBtn.add(btnClose);
    add(pBtn, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    // Packing first gives the dialog its size, which setLocationRelativeTo needs in order to
    // center it over the owner.
    pack();
    setLocationRelativeTo(owner);
  }

  public void actionPerformed(ActionEvent e)
  {
    dispose();
  }
}

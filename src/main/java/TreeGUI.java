/*
 * Builds the tree window. Two scrollbars set the triangle's base angles and a checkbox turns on
 * alternating mirroring. Buttons grow the tree one level at a time or all at once, clear it, or
 * open an about dialog. Labels come from the TreeResource bundle for the default locale, and
 * button presses drive the TreeCanvas, using its levCount to tell whether a tree is unstarted,
 * growing or complete.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TreeGUI   extends Frame
                    implements AdjustmentListener, ActionListener, WindowListener
{
    protected static ResourceBundle res;
    TreeCanvas can;

    Button btnOne, btnAll, btnClear;
    Panel pBtn;
    Button btnAbout;
    Scrollbar sbLeft, sbRight;
    Label lblLeft, lblRight;
    Checkbox cbMirror;

  public TreeGUI(String titel)
  {
      super(titel);
      addWindowListener(this);
      try {
          // Without the bundle no label can be built, so the error is printed and the program
          // exits.
          res = ResourceBundle.getBundle("TreeResource", Locale.getDefault());
      } catch (MissingResourceException mre) {
          System.err.println(mre.getMessage() );
          System.exit(1);
      }

      // Replaces the title passed to the constructor.
      setTitle(res.getString("TITLE"));

      btnAbout = new Button(res.getString("ABOUT") );
      btnAbout.addActionListener(this);

      pBtn = new Panel();

      // Initial value 30, thumb 5, range 1 to 94. AWT caps the value at maximum minus visible
      // amount, so angles run from 1 to 89 degrees.
      sbLeft = new Scrollbar( Scrollbar.HORIZONTAL,30,5,1,94);
      sbRight = new Scrollbar( Scrollbar.HORIZONTAL,60,5,1,94);
      sbLeft.addAdjustmentListener(this);
      sbRight.addAdjustmentListener(this);
      btnAll = new Button(res.getString("SHOW_ALL") );
      btnAll.addActionListener(this);

      btnOne = new Button(res.getString("SHOW_FIRST") );
      btnOne.addActionListener(this);

      btnClear = new Button(res.getString("CLEAR") );
      btnClear.addActionListener(this);
      // The start texts repeat the scrollbars' initial values, 30 and 60; adjustmentValueChanged
      // keeps them in step after that.
      lblLeft = new Label(res.getString("LEFT") + "30");
      lblRight = new Label(res.getString("RIGHT") + "60");
      cbMirror = new Checkbox(res.getString("MIRROR") , false);

      can = new TreeCanvas();
      doMyLayout();

  }  // konstruktor


    public void doMyLayout()
    {
      // Two rows of five cells are filled left to right; the empty label keeps the second row
      // aligned under the first.
      pBtn.setLayout(new GridLayout(2,5,4,4));

      pBtn.add(lblLeft);
      pBtn.add(sbLeft);
      pBtn.add(cbMirror);
      pBtn.add(btnOne);
      pBtn.add(btnAll);
      pBtn.add(lblRight);
      pBtn.add(sbRight);
      pBtn.add(new Label());
      pBtn.add(btnClear);
      pBtn.add(btnAbout);
      setLayout(new BorderLayout());
      add(pBtn, BorderLayout.SOUTH);
      add(can, BorderLayout.CENTER);

    }


  public void doMyDisplay()
  {
    setVisible(true);
    // The frame is made visible first because the canvas sizes its image from its laid-out
    // on-screen size.
    can.initiate();
  }

  /**
   * Main-metoden
   */
  public static void main(String[] args)
  {
    TreeGUI gui = new TreeGUI("Pytagoriskt träd");
    gui.setSize(800,600);
    gui.doMyDisplay();
    gui.btnOne.requestFocus();
  }


  /**
   * The frame draws nothing itself, and the empty update also skips background clearing.
   */
  public void paint(Graphics g) {}
  public void update(Graphics g) {}

  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    lblLeft.setText( res.getString("LEFT")+ sbLeft.getValue());
    lblRight.setText( res.getString("RIGHT") + sbRight.getValue());
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == btnAll) //-> Hela trädet
    {
      // The whole tree is rebuilt from the current settings; both grow buttons then stay disabled
      // until Clear is pressed.
      can.initBuild(sbLeft.getValue(),sbRight.getValue(), cbMirror.getState());
      can.buildTree();
      btnAll.setEnabled(false);
      btnOne.setEnabled(false);
    }
    else if (e.getSource() == btnOne)// -> Bygg ut ett block åt gången
    {

      // levCount −1 means no tree exists, so the first press places the trunk and relabels the
      // button.
      if (can.levCount<0) //Inte påbörjat utbyggnaden
      {
        can.initBuild(sbLeft.getValue(),sbRight.getValue(),cbMirror.getState());
        btnOne.setLabel(res.getString("SHOW_NEXT"));
      }
      else if (can.levCount>7)
      {
        // levCount reaches 8 after eight growth steps, the same depth as buildTree, so a further
        // press only disables the buttons.
        btnAll.setEnabled(false);
        btnOne.setEnabled(false);
      }
      else can.buildNextStep();

    }
    else if (e.getSource() == btnClear)
    {
      // Restores the first-step label and re-enables both grow buttons, which is the state right
      // after construction.
      can.clear();
      btnOne.setLabel(res.getString("SHOW_FIRST"));
      btnAll.setEnabled(true);
      btnOne.setEnabled(true);
    }
    else if (e.getSource() == btnAbout)
    {
        new AboutDialog(this).setVisible(true);
    }
  }


  public void windowClosing(WindowEvent e)
  {
    // If exit throws, as it can where exiting is not permitted, the exception is ignored and the
    // window has already been disposed.
    dispose();
    try {
       System.exit(0);
   } catch (Exception ex){}

  }

  public void windowActivated(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}

}

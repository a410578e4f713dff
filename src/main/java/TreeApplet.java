/*
 * Puts one button on the applet page and, when it is pressed, shows a separate 800×600 tree window
 * that init has already built. The button's label can be replaced by the ButtonCaption page
 * parameter.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * title:        TreeApplet
 * description:  En applet som startar GUI'n Tree
 */

public class TreeApplet extends Applet implements ActionListener {
  TreeGUI gui;  
  Button btnShow = new Button("Öppna fönstret");

  public void actionPerformed(ActionEvent e) {
    // The window is created once in init, so each press shows the same window again; doMyDisplay
    // also makes its canvas create the off-screen image.
    gui.doMyDisplay(); 
    gui.btnOne.requestFocus();  
  }

  public void init() {
    gui = new TreeGUI("Pytagoriska träd");   
    gui.setSize(800,600);  
    
    /* 
    * Knappetiketten kan regleras från HTML-filen
    */    
    String caption = this.getParameter("ButtonCaption");
    if (caption!=null) btnShow.setLabel(caption);
    btnShow.addActionListener(this);
    add(btnShow);
  }
}

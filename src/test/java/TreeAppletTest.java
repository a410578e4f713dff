/*
 * Tests TreeApplet without a browser: a stub plays the host, answering only the ButtonCaption
 * parameter, and init is called by hand. The test checks the default caption and a caption given
 * by the host, and that pressing the button shows the window.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.net.URL;
import org.junit.Test;

/** Appleten, med testet i värdens ställe (kräver en display: xvfb-run) */
public class TreeAppletTest
{
  static TreeApplet applet(String caption)
  {
    TreeApplet a = new TreeApplet();
    a.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Every other parameter name gets null, and a null caption leaves the applet's own default
      // label on the button.
      public String getParameter(String name) { return "ButtonCaption".equals(name) ? caption : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) {}
    });
    a.init();
    return a;
  }

  @Test public void captionFromTheHostAndTheButtonOpensTheWindow() throws Exception
  {
    TreeApplet plain = applet(null), a = applet("Visa trädet");
    try {
      assertEquals("Öppna fönstret", plain.btnShow.getLabel());
      assertEquals("Visa trädet", a.btnShow.getLabel());
      // The event is dispatched on the event thread and waited for, so the window has been shown
      // before isShowing is checked.
      EventQueue.invokeAndWait(() -> a.btnShow.dispatchEvent(new ActionEvent(a.btnShow, ActionEvent.ACTION_PERFORMED, "")));
      assertTrue(a.gui.isShowing());
      assertEquals("Pytagoriska träd", a.gui.getTitle());
    } finally {
      // Each applet has a gui after init, so both windows are disposed even when an assertion
      // fails.
      plain.gui.dispose();
      a.gui.dispose();
    }
  }
}

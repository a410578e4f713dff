/*
 * Drives TreeGUI the way the program does and inspects its canvas: the off-screen image, the block
 * array and the static TreeBlock.blockCounter. Each test starts from a fresh 800x600 window whose
 * display is set up on the event thread and left to settle, and the window is disposed afterwards.
 * Each click or resize is followed by a snapshot of the image, which the pixel checks read.
 * Geometry is checked through block side lengths and corner points. A child JVM checks that
 * closing the window ends the process with status 0.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Trädets jobb genom TreeGUI, som main startar det (kräver en display: xvfb-run) */
public class TreeGUITest
{
  TreeGUI gui;
  BufferedImage image; // dukens bild, tagen på händelsetråden efter varje steg

  @Before public void open() throws Exception
  {
    TreeBlock.blockCounter = 0; // som i en ny JVM
    gui = new TreeGUI("Pytagoriskt träd");
    gui.setSize(800,600);
    EventQueue.invokeAndWait(gui::doMyDisplay); // som appletens knapp: på main:s tråd tävlar initiate med componentResized
    // Waiting until the event queue is idle lets layout and the first resize settle before any
    // test runs.
    new Robot().waitForIdle();
  }

  @After public void close() { gui.dispose(); }

  /**
   * The image is taken in the same event-thread task as the dispatch, so the snapshot shows the
   * state right after the handler returned.
   */
  void click(Button b) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ""));
      image = (BufferedImage) gui.can.offScreen;
    });
  }

  void resize(int w, int h) throws Exception
  {
    gui.setSize(w, h);
    new Robot().waitForIdle();
    EventQueue.invokeAndWait(() -> image = (BufferedImage) gui.can.offScreen);
  }

  /**
   * Masking drops the alpha byte, so colors compare as plain 0xRRGGBB, where 0xffffff is white.
   */
  int pixel(int x, int y) { return image.getRGB(x, y) & 0xffffff; }

  /**
   * True only if every pixel of the snapshot is white.
   */
  boolean blank()
  {
    for (int x = 0; x < image.getWidth(); x++)
      for (int y = 0; y < image.getHeight(); y++)
        if (pixel(x, y) != 0xffffff) return false;
    return true;
  }

  /** Stammens mitt, för den storlek duken har nu */
  int stemPixel() { return pixel(gui.can.myWidth/2 + 50, gui.can.myHeight - 50); }

  /**
   * Describes block i by its polygon corners, so that two builds can be compared point by point.
   */
  String shape(int i) { TreeBlock b = gui.can.block[i]; return Arrays.toString(b.xpoints) + Arrays.toString(b.ypoints); }

  @Test public void startTextsComeFromTheBundle()
  {
    assertEquals("Pytagoriska träd", gui.getTitle());
    assertEquals("Visa hela", gui.btnAll.getLabel());
    assertEquals("Visa första", gui.btnOne.getLabel());
    assertEquals("Rensa", gui.btnClear.getLabel());
    assertEquals("Om", gui.btnAbout.getLabel());
    assertEquals("Vänster: 30", gui.lblLeft.getText());
    assertEquals("Höger: 60", gui.lblRight.getText());
    assertEquals("Spegla", gui.cbMirror.getLabel());
  }

  @Test public void showAllDrawsTheWholeTree() throws Exception
  {
    click(gui.btnAll);
    // A full tree has nine levels, 1+2+4+...+256 = 511 blocks.
    assertEquals(511, TreeBlock.blockCounter);
    assertEquals(0xc0c0c0, stemPixel());
    assertFalse(gui.btnAll.isEnabled());
    assertFalse(gui.btnOne.isEnabled());
  }

  @Test public void stepBuildAddsALevelAClickAndEndsAsShowAll() throws Exception
  {
    click(gui.btnOne);
    assertEquals(1, TreeBlock.blockCounter);
    assertEquals(0xc0c0c0, stemPixel());
    assertEquals("Visa nästa", gui.btnOne.getLabel());
    for (int lev = 1; lev <= 8; lev++)
    {
      click(gui.btnOne);
      // After lev further clicks the tree holds levels 0 to lev, which is 2^(lev+1)-1 blocks; for
      // example lev=3 gives 15.
      assertEquals((1 << lev+1) - 1, TreeBlock.blockCounter);
    }
    String[] steps = new String[511];
    for (int i = 0; i < 511; i++) steps[i] = shape(i);
    // One more click after the ninth level disables both buttons, as show all does.
    click(gui.btnOne);
    assertFalse(gui.btnAll.isEnabled());
    assertFalse(gui.btnOne.isEnabled());
    click(gui.btnClear);
    click(gui.btnAll);
    // Show all, run after clearing, must produce the same polygons as the step-by-step build.
    for (int i = 0; i < 511; i++) assertEquals(steps[i], shape(i));
  }

  @Test public void slidersLabelAndAngles() throws Exception
  {
    gui.sbLeft.setValue(45);
    gui.sbRight.setValue(50);
    // The single event comes from sbLeft, yet the right label must also show the right bar's
    // value.
    gui.adjustmentValueChanged(new AdjustmentEvent(gui.sbLeft, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 45));
    assertEquals("Vänster: 45", gui.lblLeft.getText());
    assertEquals("Höger: 50", gui.lblRight.getText());
    click(gui.btnOne);
    click(gui.btnOne);
    double sine = Math.sin(85*TreeBlock.deg); // 180 - 45 - 50 grader
    // By the law of sines on the triangle above a stem of side 100, the side opposite the 50
    // degree angle is 100·sin50/sin85 ≈ 76.9, and the side opposite 45 degrees is ≈ 71.0.
    assertEquals(100*Math.sin(50*TreeBlock.deg)/sine, gui.can.block[1].side, 1e-9);
    assertEquals(100*Math.sin(45*TreeBlock.deg)/sine, gui.can.block[2].side, 1e-9);
  }

  @Test public void mirrorEveryOtherLevel() throws Exception
  {
    gui.cbMirror.setState(true);
    // Three clicks build levels 0 to 2, which are blocks 0 to 6; with mirroring on, only level 1
    // is mirrored.
    for (int i = 0; i < 3; i++) click(gui.btnOne);
    assertFalse(gui.can.block[0].isMirrored);
    assertTrue(gui.can.block[1].isMirrored && gui.can.block[2].isMirrored);
    for (int i = 3; i < 7; i++) assertFalse(gui.can.block[i].isMirrored);
  }

  @Test public void clearEmptiesTheCanvasAlsoAfterAResize() throws Exception
  {
    click(gui.btnAll);
    click(gui.btnClear);
    assertTrue(blank());
    assertEquals("Visa första", gui.btnOne.getLabel());
    assertTrue(gui.btnAll.isEnabled() && gui.btnOne.isEnabled());
    // The cleared state must survive a resize, which redraws the canvas.
    resize(600, 450);
    assertTrue(blank());
  }

  @Test public void resizeRedrawsAtTheNewSize() throws Exception
  {
    click(gui.btnAll);
    resize(600, 450);
    // The off-screen image is rebuilt at the canvas's new size, and the stem is drawn again.
    assertEquals(gui.can.getWidth(), image.getWidth());
    assertEquals(gui.can.getHeight(), image.getHeight());
    assertEquals(0xc0c0c0, stemPixel());
  }

  @Test public void aboutOpensAndItsButtonClosesIt() throws Exception
  {
    // invokeLater is used because the dialog is modal, so an invokeAndWait would block until it
    // closed. The loop then polls the owned windows for about 5 seconds, 100 times 50 ms.
    EventQueue.invokeLater(() -> gui.btnAbout.dispatchEvent(new ActionEvent(gui.btnAbout, ActionEvent.ACTION_PERFORMED, "")));
    AboutDialog about = null;
    for (int i = 0; i < 100 && about == null; i++, Thread.sleep(50))
      for (Window w : gui.getOwnedWindows())
        if (w instanceof AboutDialog && w.isShowing()) about = (AboutDialog) w;
    assertNotNull(about);
    assertEquals("Om", about.getTitle());
    assertTrue(about.isModal());
    click(about.btnClose);
    assertFalse(about.isShowing());
  }

  @Test public void childrenMeetTheirParentsCorners()
  {
    // The template is built directly, without the GUI, and both the stem and one left child are
    // checked, each unmirrored and mirrored.
    TreeBlock.makeTemplate(100, 40, 65);
    TreeBlock stem = new TreeBlock(100,0,0,0,TreeBlock.LEFT, false);
    for (TreeBlock parent : new TreeBlock[] {stem, stem.nextBlock(TreeBlock.LEFT, true)})
      for (boolean mirror : new boolean[] {false, true})
      {
        TreeBlock left = parent.nextBlock(TreeBlock.LEFT, mirror);
        TreeBlock right = parent.nextBlock(TreeBlock.RIGHT, mirror);
        // A parent's corners 1 and 2 must hold the left child's base corners 0 and 4, and its
        // corners 2 and 3 the right child's.
        assertMeet(parent.corner[1], left.corner[0]);
        assertMeet(parent.corner[2], left.corner[4]);
        assertMeet(parent.corner[2], right.corner[0]);
        assertMeet(parent.corner[3], right.corner[4]);
      }
  }

  /**
   * Both coordinates are compared within 1e-9, since they come from floating-point computation.
   */
  static void assertMeet(TreeBlock.Point p, TreeBlock.Point q)
  {
    assertEquals(p.x, q.x, 1e-9);
    assertEquals(p.y, q.y, 1e-9);
  }

  /** Körs i en egen JVM av testet nedan: startar programmet och stänger fönstret */
  public static void main(String[] args)
  {
    TreeGUI.main(args);
    // In the fresh JVM started below, the first frame is taken to be the program's window.
    Frame f = Frame.getFrames()[0];
    EventQueue.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
  }

  @Test public void closingTheWindowEndsTheProgram() throws Exception
  {
    // The main above runs in a child JVM with the same classpath, so ending the program cannot end
    // the test JVM.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "TreeGUITest").inheritIO().start();
    // The wait is capped at 60 seconds, and the forced destroy removes a hung child before the
    // assertions, which require exit code 0.
    boolean ended = p.waitFor(60, TimeUnit.SECONDS);
    p.destroyForcibly();
    assertTrue(ended);
    assertEquals(0, p.exitValue());
  }
}

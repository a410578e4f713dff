/*
 * Stores the tree as a heap-ordered array, where block j's left and right children sit at 2j+1 and
 * 2j+2, so each level fills a contiguous index range. initBuild places the trunk. After that,
 * either buildNextStep adds one level per call or buildTree adds eight levels at once. All drawing
 * goes to an off-screen image that paint copies to the screen, and initiate must have created that
 * image before clear or any drawing.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class TreeCanvas extends Canvas implements ComponentListener
{
  int myWidth, myHeight;
  Graphics g;
  Image offScreen;
  TreeBlock block[];
  /**
   * doMirror asks for alternating mirroring; mirrorThis flips before each new level, so successive
   * levels alternate.
   */
  boolean doMirror, mirrorThis;
  /**
   * Number of levels grown beyond the trunk; −1 means no tree has been started.
   */
  int levCount;
   
  public TreeCanvas()
  {
    // Eight levels above the trunk need 1+2+…+256 = 511 slots.
    block = new TreeBlock[1024];
    this.addComponentListener(this);
    this.setBackground(Color.white); 
    levCount = -1;
  }
  
  public void initiate()
  {
    // Blocks are placed in an area 10 pixels narrower and shorter than the canvas, which leaves a
    // margin.
    myWidth = this.getWidth()-10;
    myHeight = this.getHeight()-10;
    offScreen = this.createImage(myWidth+10, myHeight+10);
    g = offScreen.getGraphics();
  }
  
  public void initBuild(double lAngle, double rAngle, boolean mirror)
  { 
    TreeBlock.makeTemplate(100, lAngle, rAngle);
    TreeBlock.blockCounter = 0;
    clear();
    // After clear the counter is 0, and this constructor raises it to 1, so the trunk is block 0.
    block[0] = new TreeBlock(100,0,0,0,TreeBlock.LEFT, false); /* Stammen */
    levCount = 0;
    doMirror = mirror;
    mirrorThis = false;
    drawAvailableBlocks();
  }
  
  public void buildNextStep()
  {
     levCount++;
     // At level L the parents are the 2^(L−1) blocks of the previous level, starting at index
     // 2^(L−1)−1. Because blockCounter is then 2^L−1, j0 works out to that start. For L=2: the
     // counter is 3, N=2 and j0=1, so parents 1 and 2 produce children 3 to 6.
     int N = (int) Math.pow(2, levCount)/2;
     int j0 = (int)(TreeBlock.blockCounter - Math.pow(2, levCount-1));
       
     /*
     * Vi har nu kommit till steg levCount. Detta beskrivs av N block som finns undantill
     * De undantill placerade blocken beskrivs av block[j0],...,block[j0+N-1]
     * Låt j vara index av ett av blocken som befinner sig pa nivån undantill 
     * Vi ska placera ut subblocken
     * block[2j+1] = Subblocket till vänster
     * block[2j+2] = Subblocket till höger
    */

    if (doMirror) mirrorThis = !mirrorThis;
    for (int j=j0; j<j0+N; j++)
    {
      block[2*j+1] = block[j].nextBlock(TreeBlock.LEFT, mirrorThis);
      block[2*j+2] = block[j].nextBlock(TreeBlock.RIGHT, mirrorThis);
    }
    drawAvailableBlocks();
    
 }
 
  public void buildTree() {
     // Grows from the trunk whatever levCount was before. Levels 0 to 7 each double the newest
     // row, ending with 511 blocks and levCount 8.
     levCount = 0;
     while (levCount < 8)
     {
       int N = (int) Math.pow(2, levCount);
       int j0 = N-1;
      
       if (doMirror) mirrorThis = !mirrorThis;
       for (int j=j0; j<j0+N; j++)
      {
        block[2*j+1] = block[j].nextBlock(TreeBlock.LEFT, mirrorThis);
        block[2*j+2] = block[j].nextBlock(TreeBlock.RIGHT, mirrorThis);
      }
      levCount++;
    }
    drawAvailableBlocks();
  }

  public void drawAvailableBlocks() {
    // Redraws every block, old and new, onto the off-screen image; nothing is erased here, only
    // drawn over.
    for(int i=0; i<TreeBlock.blockCounter; i++)
    {
      block[i].scaleToCanvas(myWidth, myHeight);   
      block[i].drawBlock(g);
    }
    repaint();
    
  }

// ComponentListener interface
  public void componentHidden(ComponentEvent e) {}
  public void componentMoved(ComponentEvent e) {}
  public void componentShown(ComponentEvent e) {}
       
  public void componentResized(ComponentEvent e)
  { 
    // A new off-screen image of the new size is made, so every block is re-scaled to the new width
    // and height before it is redrawn.
    initiate();
    for(int i=0; i<TreeBlock.blockCounter; i++)
    {
      block[i].scaleToCanvas(myWidth, myHeight);   
      block[i].drawBlock(g);
    }              
  }
  
  public void clear() {
    // Marks the tree as not started, so the next press of the step button begins again with
    // initBuild.
    levCount = -1;
    TreeBlock.blockCounter = 0;
    offScreen.getGraphics().clearRect(0,0,offScreen.getWidth(this),offScreen.getHeight(this));
    repaint();
  }

  public void paint(Graphics g)
  {
    g.drawImage(offScreen, 0, 0, this);
  }

  /**
   * AWT's default update clears the background before paint. Skipping that avoids flicker, since
   * the off-screen image covers the canvas.
   */
  public void update(Graphics g)
  {
    paint(g);
  }


}

/*
 * Models one square of a Pythagoras tree as a five-point polygon: four square corners plus a
 * triangle apex at corner 2. A shared static template, set by makeTemplate, fixes the apex for a
 * square of side templateSide. Each block scales that template, optionally mirrors it, then
 * rotates and translates it. nextBlock grows the two squares standing on the triangle's legs, and
 * scaleToCanvas converts a block to screen pixels before drawBlock paints it.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class TreeBlock extends Polygon
{
  final static int LEFT = -1, RIGHT = 1;
  final static double deg = Math.PI/180;
  
  /**
   * These template values are shared by all blocks, and the constructor and setCorners read them,
   * so makeTemplate must run before any block is built.
   */
  static double templateSide, templateLeft, templateRight;
  static double[] templateX = new double[5],
                  templateY = new double[5];

  /**
   * Raised by each constructor call; TreeCanvas uses it as the number of filled slots in its block
   * array.
   */
  static int blockCounter = 0;
  /****************************************************************************
  Deklarationer
  ****************************************************************************/
  Point[] corner; //Kubens hörnpunkter
  double side;    //Sidans längd
  double angle;   //Vridvinkel
  int    direction;    //RIGHT eller LEFT
  double leftSide, rightSide,  //De två nya sidornas längder
         left, right;          //Vinklarna mot långsidan
  boolean isMirrored = false;  //Är ytan spegelvänd eller ej


  /****************************************************************************
  Konstruktor
  ****************************************************************************/
  public TreeBlock(double mySide, double myAngle, double x0, double y0, int myDirection, boolean mirror)
  {
    side = mySide; //Här lagras data från parametrarna
    angle = myAngle;
    direction = myDirection;
    isMirrored = mirror;

    // Mirroring swaps the two base angles, which moves the apex to its mirror position and swaps
    // the lengths of the two legs.
    if (isMirrored) { left = templateRight; right = templateLeft; }
    else            { left = templateLeft;  right = templateRight; }
    // By the law of sines the apex angle is π−left−right, and each leg is side·sin(opposite
    // angle)/sin(apex). With angles 30° and 60° and side 100, sine is 1, leftSide ≈ 86.6 and
    // rightSide = 50.
    double sine = sin(Math.PI-left-right);
    leftSide = mySide*sin(right)/sine;
    rightSide = mySide*sin(left)/sine;

    setCorners(x0, y0); //Blocket placeras med hörn 0 i (x0,y0)
    blockCounter++;
  }

  public void setCorners(double x0, double y0)
  {
    // Corners in template order before rotation: 0 bottom left, 1 top left, 2 apex, 3 top right, 4
    // bottom right.
    corner = new Point[5];
    corner[0] = new Point(0,0);
   //Beräkna övriga hörn genom att multiplicera med mallen
    for (int i=1; i<5; i++) 
      corner[i] = new Point(templateX[i]*side/templateSide,
                            templateY[i]*side/templateSide);
    // The mirrored apex is reflected across the square's vertical midline, so x becomes
    // templateSide−x; this matches the swapped angles in the constructor.
    if (isMirrored) corner[2] = new Point((templateSide-templateX[2])*side/templateSide, templateY[2]*side/templateSide);

    // Rotation turns about corner 0 while it is still at the origin, so it has to come before the
    // translation.
    for (int i=0; i<5; i++)//Vrid kuben vinkeln angle
      corner[i].rotate(angle);

    for (int i=0; i<5; i++)//Placera kuben där stammen slutar[x0,y0]
      corner[i].translate(x0,y0);
  }

  public void scaleToCanvas(int w, int h)
  {
    // Drops the previous points so that repeated calls, such as on resize, do not append to the
    // polygon.
    reset();
    // The model origin maps to the bottom centre of the drawing area, and y is flipped because
    // screen y grows downward. Coordinates are truncated to int.
    for (int k=0; k<5; k++) addPoint(w/2 + (int)corner[k].x, h -(int)corner[k].y);
  }


  public TreeBlock nextBlock(int direction, boolean mirror)
  {
    double mySide, myAngle, xNew, yNew;
    // The left child stands on the leg from corner 1 to the apex and is turned by the left angle.
    // The right child starts at the apex and is turned by −right, so its base runs down to corner
    // 3.
    if (direction == LEFT)  {mySide = leftSide;  myAngle = angle+left;
                            xNew = corner[1].x;    yNew = corner[1].y;}
    else                    {mySide = rightSide; myAngle = angle-right;
                            xNew = corner[2].x;    yNew = corner[2].y;}
    return  new TreeBlock(mySide, myAngle, xNew, yNew, direction, mirror);
  }

  public void drawBlock(Graphics g)
  {
    g.setColor(Color.lightGray);
    g.fillPolygon(this);
    g.setColor(Color.black);
    g.drawPolygon(this);
  }

  /**
    Beräkna mallens hörnpunkter för en kvadrat med sidan mySide.
    Hörn 2 är triangelns topp ovanför kvadratens översida, given
    av vinklarna leftAngle och rightAngle (i grader).
  */
    static void makeTemplate(double mySide, double leftAngle, double rightAngle)
    {
      // The angles arrive in degrees and are stored in radians.
      templateRight = rightAngle*deg;
      templateLeft = leftAngle*deg;
      templateSide = mySide;
      templateX[0] = 0;
      templateY[0] = 0;
      templateX[1] = 0;
      templateY[1] = mySide;
      templateX[3] = mySide;
      templateY[3] = mySide;
      templateX[4] = mySide;
      templateY[4] = 0;
      // Uses the same law-of-sines leg as the constructor. For example, side 100 with angles 30°
      // and 60° gives a leg of 86.6 and an apex at (75, 143.3).
      double side = mySide*sin(templateRight)/sin(Math.PI-templateLeft-templateRight);
      templateX[2] = side*cos(templateLeft);
      templateY[2] = mySide+side*sin(templateLeft);
    }

   static double sin(double x) {return Math.sin(x);}
   static double cos(double x) {return Math.cos(x);}


   class Point
   {
     public double x;
     public double y;

     public Point(double x1, double y1)
     {
       x = x1;
       y = y1;
     }

     /**
      * Counter-clockwise rotation about the origin in a y-up frame.
      */
     public void rotate(double angle)
     {
       double newX = x*cos(angle)-y*sin(angle);
       double newY = x*sin(angle)+y*cos(angle);
       x = newX;
       y = newY;
     }

     public void translate(double x0, double y0)
     {
       x += x0;
       y += y0;
     }
   }
}

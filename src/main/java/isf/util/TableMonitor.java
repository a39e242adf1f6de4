/*
 * Swing window that shows rows of strings in a scrollable table, with a label below it giving the
 * current row count. The constructor builds a DefaultTableModel with the given column names and no
 * rows, and wraps it in a JTable. It then sets preferred column widths and shows the frame at
 * once, so rows can be added right after construction. insertRow and clear change the model and
 * then refresh the count label from the table's row count.
 */
package isf.util;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;





public class TableMonitor extends JFrame{
  private DefaultTableModel model;
  private JTable table;
  private String strCountText = "rows";
  private JLabel labCount = new JLabel(strCountText, SwingConstants.LEFT);

  public TableMonitor( String title, String[] colNames, int[] widths){
    super(title);
    // Closing this window ends the whole JVM, not just the frame.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    model = new DefaultTableModel( (Object[])colNames, 0);
    table = new JTable( model);
    JPanel Cp = new JPanel();
    setContentPane( Cp);
    Cp.setOpaque( true);
    Cp.setLayout( new BorderLayout());
    Cp.add( BorderLayout.CENTER, new JScrollPane( table));
    Cp.add( BorderLayout.SOUTH, labCount);
    setWidths( widths);
    setSize( 500, 300);
    setVisible( true);
  }
  /**
   * Percent widths are turned into pixels of the screen width before the main constructor runs;
   * e.g. on a 1290-pixel screen the usable width is 1280, and 40.0 gives 512.
   */
  public TableMonitor( String title, String[] colNames, float[] widths){
    this( title, colNames, getAbsoluteWidths( widths));
  }

  public TableMonitor( String title, String[] colNames){
    this( title, colNames, new int[] {});
  }

  protected static int getMaxScreenWidth(){
    return Toolkit.getDefaultToolkit().getScreenSize().width - 10;
  }

  protected static int getMaxScreenHeigth(){
    return Toolkit.getDefaultToolkit().getScreenSize().height/4;
  }
  /**
   * Applies widths in column order and returns their pixel sum; with an empty array, as from the
   * two-argument constructor, every column keeps its default width and the sum is 0.
   */
  protected int setWidths( int[] widths){
    int nSumWidths = 0;
    int nColumnIdx = 0;
    Enumeration cols = table.getColumnModel().getColumns();
    // columns beyond the given widths keep their default width
    while( cols.hasMoreElements() && nColumnIdx < widths.length){
      ((TableColumn)cols.nextElement()).setPreferredWidth( widths[ nColumnIdx]);
      nSumWidths += widths[ nColumnIdx];
      nColumnIdx++;
    }
    return nSumWidths;
  }
  protected static int[] getAbsoluteWidths( float percentWidths[]){
    int nMaxWidth = getMaxScreenWidth();
    int n = percentWidths.length;
    int widths[] = new int[ n];
    for( int i = 0; i < n; i++){
      // The cast truncates toward zero; 15.0 percent of 1280 gives 192.
      widths[ i] = (int)(nMaxWidth * percentWidths[ i]/100.0f);
    }
    return widths;
  }

  protected void refreshCount(){
    // The label reads e.g. "3 rows", using whatever text setCountText last set.
    labCount.setText( "" + table.getRowCount() + " " + strCountText);
  }

  public void clear(){
    // Always removing index 0 empties the model without index shifting; an empty model leaves the
    // loop at once.
    while( model.getRowCount() > 0)
      model.removeRow( 0);
    refreshCount();
  }

  public void insertRow( String[] vals){
    // Inserting at the current row count appends the row at the bottom.
    model.insertRow( table.getRowCount(), vals);
    refreshCount();
  }

  public void setCountText( String strCountText){
    this.strCountText = strCountText;
    refreshCount();
  }
  public static void main(String[] args) throws Throwable{
    if( args.length >= 0){
      String[] colNames = {"Lunes", "Martes", "Miercoles", "Jueves"};
      float[] percentWidths = {40.0f, 15.0f, 30.0f, 15.0f};
      int[] absWidths = {100, 260, 360, 160};
      TableMonitor tm = new TableMonitor( "Test", colNames, absWidths);
      tm.clear();
      String strs[][] = {{"Enero0", "Febero0", "Marzo0", "Abril0"},{"Enero1", "Febero1", "Marzo1", "Abril1"},{"Enero2", "Febero2", "Marzo2", "Abril2"}};
      for( int i = 0; i < 3; i++)
        tm.insertRow( strs[i]);
      System.out.println( "OK");
    }
    else
      System.err.println("Invocacion: ");
  }
}

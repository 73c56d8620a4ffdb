/*
 * Opens a scrolling Swing window that acts as a simple output terminal: print and addImageIcon
 * place components at a cursor on an absolutely positioned panel and move it right, while println
 * moves it down by the tallest item on the line. The area field tracks the furthest extent drawn,
 * so the panel's preferred size and scroll range grow with content. Font, colour and tab settings
 * affect only later prints, and a key listener records the last pressed key for getKey.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class GTerm extends JFrame implements KeyListener {
    
	private static final long serialVersionUID = 1L;
	private int width, height;		// Size of the terminal
	private JPanel mainPane;
	private Font gtFont;
	private Color ftFontColor;
	private int gtFontSize;
	private int gtFontStyle;
	private String gtFontName;
	private Dimension area;
	private JPanel drawingPane;
	private int iLeft, iTop;
	/**
	 * x and y are the cursor; maxHeight is the tallest item on the current line, used by println
	 * to advance.
	 */
	private int x, y, maxHeight;
	/**
	 * Written on the Swing event thread by keyPressed and read by getKey from other threads, hence
	 * volatile; empty until the first key press.
	 */
	private volatile String key = "";
	private String tab;

    public GTerm(int width, int height) {
		this.width = width;
		this.height = height;
		gtFontName = "Monospaced";		// you could use "Courier New", "Lucida Console", "SimSun", "Vera Sans Mono"
		gtFontSize = 12;				// default font size: 12
		gtFontStyle = Font.BOLD;
		gtFont = new Font(gtFontName, gtFontStyle, gtFontSize);	// initialize font for Graphics2D
		ftFontColor = Color.BLACK;		// default font color: black
		setTabSize(4);					// default tab size: 4

		setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		mainPane = new JPanel();
		mainPane.setLayout(new BorderLayout());

		area = new Dimension(0, 0);
		drawingPane = new JPanel();
		// A null layout lets print and addImageIcon position each child with setBounds.
		drawingPane.setLayout(null);
		drawingPane.setBackground(Color.white);
		JScrollPane scroller = new JScrollPane(drawingPane);
		scroller.setPreferredSize(new Dimension(this.width, this.height));
		mainPane.add(scroller, BorderLayout.CENTER);
	
		iLeft = mainPane.getInsets().left; 
		x = iLeft;
		iTop = mainPane.getInsets().top;
		y = iTop;

		maxHeight = 0;

		setContentPane(mainPane);
        
        addKeyListener(this);

		// The window is shown as soon as it is built, and closing it exits the JVM.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
    }

    public void setFontName(String ftFontName) {
		gtFontName = ftFontName;
		gtFont = new Font(gtFontName, gtFontStyle, gtFontSize);
    }

    public void setFontSize(int ftFontSize) {
		gtFontSize = ftFontSize;
		gtFont = new Font(gtFontName, gtFontStyle, gtFontSize);
    }

	public void setFontStyle(int gtFontStyle) {
		this.gtFontStyle = gtFontStyle;
		gtFont = new Font(gtFontName, this.gtFontStyle, gtFontSize);
	}

	public void setBackgroundColor(Color backgroundColor) {
		drawingPane.setBackground(backgroundColor);
	}

    public void setFont(String gtFontName, int gtFontStyle, int gtFontSize) {
		this.gtFontName = gtFontName;
		this.gtFontStyle = gtFontStyle;
		this.gtFontSize = gtFontSize;
		gtFont = new Font(this.gtFontName, this.gtFontStyle, this.gtFontSize);
    }

	public void setFontColor(Color gtFontColor) {	
		this.ftFontColor = gtFontColor;
    }

	public void setFontColor(int r, int g, int b) {	
		ftFontColor = new Color(r, g, b);
    }

	public void setTabSize(int gtTabSize) {
		if (gtTabSize >= 1) {
			// Builds gtTabSize NUL chars and turns each into a space, e.g. 4 gives four spaces;
			// sizes below 1 keep the previous tab.
			tab = String.valueOf(new char[gtTabSize]).replaceAll("\0", " ");
		}
    }

	public void showMessageDialog(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	public String getInputString(String message) {
		// Returns null when the dialog is cancelled.
		String input = JOptionPane.showInputDialog(message);
		return input; 
	}

	public String getFilePath() {
		String filename = null;
		JFileChooser chooser = new JFileChooser(".");
		// Returns null unless the user approves a selection in a chooser that starts in the
		// working directory.
		int status = chooser.showOpenDialog(null);
		if (status == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			if (file != null) {
				filename = chooser.getSelectedFile().getAbsolutePath();
			}
		}
		return filename;
	}

	public void addImageIcon(String filename) {
		ImageIcon icon = new ImageIcon(filename);
		JLabel jl = new JLabel(icon);
		drawingPane.add(jl);
		int lw = jl.getPreferredSize().width;
		int lh = jl.getPreferredSize().height;	
		jl.setBounds(x, y, lw, lh);
		x += lw;
		maxHeight = Math.max(maxHeight, lh);
		// Unlike print, always resets the preferred size and revalidates, and does not scroll the
		// image into view.
		area.width = Math.max(area.width, x + 2);
		area.height = Math.max(area.height, y + lh + 2);
		drawingPane.setPreferredSize(area);
		drawingPane.revalidate();
	}

    public void print(String message) {
		if (message == null) {message = "null";}
		// A null message prints as the text null; each tab becomes the current tab string.
		message = message.replaceAll("\\t", tab);

		boolean changed = false;
		JTextField jl = new JTextField(message);
		jl.setEditable(false);
		jl.setOpaque(false);
		jl.setFont(gtFont);
		jl.setForeground(ftFontColor);
		jl.setBorder(BorderFactory.createEmptyBorder());

		drawingPane.add(jl);
		int lw = jl.getPreferredSize().width;
		int lh = jl.getPreferredSize().height;
		jl.setBounds(x, y, lw, lh);
		drawingPane.scrollRectToVisible(new Rectangle(x, y, lw, lh));
		// Adds a 2-pixel margin; the panel is resized and revalidated only when the item reaches
		// past the current area, e.g. x 100 plus width 40 needs width 142.
		int this_width = x + lw + 2;
		if (this_width > area.width) {
			area.width = this_width;
			changed = true;
		}
		int this_height = y + lh + 2;
		if (this_height > area.height) {
			area.height = this_height;
			changed = true;
		}
		x += lw;
		if (maxHeight < lh) {
			maxHeight = lh;
		}
		if (changed) {
			drawingPane.setPreferredSize(area);
			drawingPane.revalidate();
		}
    }

    public void println(String message) {
		print(message);
		// Moves down by the tallest item on the line just ended and returns to the left origin set
		// by the constructor or setXY.
		y += maxHeight;
		maxHeight = 0;
		x = iLeft;
    }

	public void setXY(int x, int y) {
		// Moves the left origin too, so later println calls return to this x rather than the
		// insets.
		iLeft = x;
		iTop = y;
		this.x = x; 
		this.y = y;
		maxHeight = 0;
	}

	public int getMouseX() {
		// getMousePosition is null when the pointer is outside the frame, reported as -1.
		Point mousePos = this.getMousePosition();
		if (mousePos != null) {
			return mousePos.x;
		}
		return -1;
	}

	public int getMouseY() {
		Point mousePos = this.getMousePosition();
		if (mousePos != null) {
			return mousePos.y;
		}
		return -1;
	}

	public String getKey() {
		return key;
	}

    public void keyReleased(java.awt.event.KeyEvent e) { }

    public void keyTyped(java.awt.event.KeyEvent e) { }

    public void keyPressed(java.awt.event.KeyEvent e) {
		this.key = KeyEvent.getKeyText(e.getKeyCode());
    }
}

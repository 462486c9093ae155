/*
 * Loads every game image from resources into fields that the canvas reads through gameImg. block
 * is indexed by style, then by type 0..5, with six styles from the numbered, lettered, circle,
 * flower, star and wall files. num holds the digits 0..9 and pt the three side patterns.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class GameImageLoader{

// variables
						// effect
	Image		clear,
				best,
				crack,

				pattern,
				score,
				bg;

	Image[]	num		= new Image[10];

	Image[][] block	= new Image[6][6];
	Image[] pt		= new Image[3];

	public GameImageLoader(){

		// Loading stops at the first IOException, which is ignored, leaving that image and all
		// later ones null.
		try{
		// effect
			best		= Image.createImage("/img/best.png");

			for(int i=1; i<7; i++) {
				block[0][i-1]	= Image.createImage("/img/block_" + i + ".png");
				block[2][i-1]	= Image.createImage("/img/circle_" + i + ".png");
				block[3][i-1]	= Image.createImage("/img/flower_" + i + ".png");
				block[4][i-1]	= Image.createImage("/img/star_" + i + ".png");
				block[5][i-1]	= Image.createImage("/img/wall_" + i + ".png");
			}

			block[1][0]	= Image.createImage("/img/block_a.png");
			block[1][1]	= Image.createImage("/img/block_b.png");
			block[1][2]	= Image.createImage("/img/block_c.png");
			block[1][3]	= Image.createImage("/img/block_d.png");
			block[1][4]	= Image.createImage("/img/block_e.png");
			block[1][5]	= Image.createImage("/img/block_f.png");
						
			clear		= Image.createImage("/img/clear.png");
			crack		= Image.createImage("/img/crack.png");
			
			for(int i=0; i<10; i++)
				num[i] = Image.createImage("/img/num_" + i + ".png");

			pattern		= Image.createImage("/img/pattern.png");
			pt[0]		= Image.createImage("/img/pt1.png");
			pt[1]		= Image.createImage("/img/pt2.png");
			pt[2]		= Image.createImage("/img/pt3.png");
			score		= Image.createImage("/img/score.png");
			bg			= Image.createImage("/img/bg.png");
		}catch(IOException ex){}
	}
}

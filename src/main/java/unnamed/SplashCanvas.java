/*
 * Full-screen loading canvas. A thread it starts repaints once a second while running is true, and
 * each paint draws a random logo centered over black with a cycling loading text in the bottom
 * right corner.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas implements Runnable {
	
	private boolean running = true;

	/**
	 * 当前加载文字的序号。
	 */
	private int frame;

	/**
	 * 屏幕长度。
	 */
	private int width = 0;

	/**
	 * 屏幕高度。
	 */
	private int height = 0;
	
	private Random random = null;

	/**
	 * 保存图片的数组。
	 */
	private Image[] images = new Image[6];

	/**
	 * 加载时改变的文字。
	 */
	private static final String[] loadingTexts = {"加载中.", "加载中..", "加载中..." };

	/**
	 * 默认的构造函数。
	 */
	public SplashCanvas() {
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		frame = 0;
		random = new Random();
		startAnimation();
		try {
			images[0] = Image.createImage("/assets/img/y.png");
			images[1] = Image.createImage("/assets/img/b.png");
			images[2] = Image.createImage("/assets/img/s.png");
			images[3] = Image.createImage("/assets/img/f.png");
			images[4] = Image.createImage("/assets/img/l.png");
			images[5] = Image.createImage("/assets/img/h.png");
		} catch (Exception e) {
		}
	}
	
	/**
	 * 绘制一帧。
	 */
	protected final void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height); 
		
		
		// Only images 0 to 4 are ever drawn, picked anew on every repaint, so the logo can change
		// each second.
		g.setColor(0xFFFFFF);
		//随机选取前五张图片之一
		int imageIndex=random.nextInt(5);
		//logo
		g.drawImage(images[imageIndex], width / 2, height / 2, Graphics.HCENTER
				| Graphics.VCENTER);
				
		// frame advances before drawing, so starting from 0 the texts show in the order of index
		// 1, 2, 0, 1 and so on.
		if (this.frame == 2)
			this.frame = 0;
		else
			this.frame++;
		g.drawString(loadingTexts[this.frame], width, height, Graphics.BOTTOM | Graphics.RIGHT);

	}

	/**
	 * 开始绘制。
	 */
	public final void startAnimation() {
		running = true;
		new Thread(this).start();
	}

	/**
	 * 停止绘制。
	 */
	public final void stopAnimation() {
		// The thread exits at its next check of the flag, at most about one sleep of a second
		// later.
		running = false;
	}

	/*
	 * 线程执行体。
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		while(running){
			this.repaint();
		 	try {
		 		Thread.sleep(1000);
		 	} catch (InterruptedException e) {
		 		e.printStackTrace();
		 	}
		}
	}

}

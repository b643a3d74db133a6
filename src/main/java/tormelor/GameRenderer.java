/*
 * Runs a card game for two opposing seats on an OpenGL ES 1.x surface. Each onDrawFrame call
 * advances a numbered state machine by one step, then redraws the whole table from the fields that
 * step changed. The constructor builds the game objects and the background quad, and
 * onSurfaceCreated sets the viewport and uploads eleven textures. Each draw helper binds a slot
 * from textureIds and feeds interleaved vertex buffers to glDrawElements. Turns alternate between
 * seats 0 and 2: inactive seats such as seat 0 read TouchInput, while active seats let GameState
 * choose. Dealing, card moves and end-of-round sweeps are polled each frame until they report
 * completion, and round results decide the game once a side reaches GameRules.targetValue.
 */
package tormelor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.solitaire.Card;
import app.solitaire.Deck;
import app.solitaire.GameState;
import app.solitaire.Tableau;
import game.AnimationController;
import game.ByteTransform;
import game.CardSize;
import game.GameCallback;
import game.GameRules;
import game.Geometry;
import game.TouchInput;

public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Card index chosen in case 5 and consumed in case 6. Cases 11 and 12 reuse it for the return
	 * values of pickUpCard and dealStack, where 2 triggers a seat change.
	 */
	int pick;
	/**
	 * Seat whose turn it is. Every change adds two and wraps modulo four, so starting from 0 it
	 * alternates between seats 0 and 2. Case 4 adds two without wrapping and relies on its own
	 * next frame to reduce 4 back to 0.
	 */
	int currentSeat;
	/**
	 * Step that onDrawFrame runs next, 0 through 17. Most steps repeat each frame and advance only
	 * when their animation or input call reports completion.
	 */
	int state;
	Deck drawPile;
	GameState[] players;
	Tableau centerPile;
	/**
	 * True only until the first case 0, so shuffle receives true for the very first round and
	 * false for every later one.
	 */
	boolean needsDeal;
	boolean needsDraw;
	/**
	 * Completion flag returned by the animation calls in cases 6, 8, 9, 10 and 11.
	 */
	boolean actionDone;
	boolean dealt = false;
	/**
	 * While true, drawScene shows the start prompt instead of the table. Case 0 sets it, and case
	 * 1 clears it once a choice is made.
	 */
	boolean firstRound;
	/**
	 * Limits the drawing loops to seats 0 through 2, even though four GameState objects exist.
	 */
	int playerCount;
	/**
	 * Seat that most recently made the center pile report moved cards in case 7; case 10 slides
	 * leftover center cards to it. As an int field it stays 0 if no seat moves cards.
	 */
	int lastPlayer;
	GameCallback host;
	/**
	 * Chooses between the win and loss marker once case 14 sets gameOver.
	 */
	boolean playerWon;
	boolean gameOver;
	boolean showingReplayPrompt;
	/**
	 * Seat opposite the dealing seat, recomputed each new round and passed to dealStack in case
	 * 12.
	 */
	int turnOffset;
	/**
	 * Scratch bitmap reused for each upload in loadTextures and recycled right after that upload.
	 */
	Bitmap bitmap;
	/**
	 * Eleven GL texture names. Slot 0 holds face-up cards, 1 the background, 2 card backs, 3 and 4
	 * the start prompt, 8 with 4 the replay prompt, 5 digits, 6 the win marker, 7 the loss marker,
	 * and 9 and 10 the two quads drawn with pileQuad.
	 */
	int textureIds[] = new int[11];
	AnimationController animator;

	/**
	 * Full-screen quad in interleaved X, Y, Z, U, V order, which drawBackground reads with a
	 * 20-byte stride.
	 */
	protected float[] vertexCoords;
    protected FloatBuffer vertexBuffer;
    protected ByteBuffer vertexBytes;
	
//CONSTRUCTOR
	GameRenderer(GameCallback host, float screenWidth, float screenHeight)
	{
		// Width over height, so this quad spans -halfWidth..halfWidth horizontally and -1..1
		// vertically. For an 800 by 480 screen, halfWidth is 1.667.
		CardSize.halfWidth = CardSize.screenWidth / CardSize.screenHeight;
		Geometry.setAspect(CardSize.halfWidth);
		this.host = host;
		gameOver = false;
		firstRound = true;
		// Define points for a square.
        // The vertices for the square are hard-coded with x, y, and z coordinates.
        vertexCoords = new float[] {                 
                // X, Y, Z, U, V
                -1.0f * CardSize.halfWidth,  1.0f, 0.0f, 0.0f, 0.0f,
                 1.0f * CardSize.halfWidth,  1.0f, 0.0f, 1.0f, 0.0f,
                 1.0f * CardSize.halfWidth, -1.0f, 0.0f, 1.0f, 1.0f,
                -1.0f * CardSize.halfWidth, -1.0f, 0.0f, 0.0f, 1.0f
        };                                 

        // The float array is transferred to a float buffer.
        vertexBytes = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        // GL reads vertex data straight from native memory, so the buffer must be direct and in
        // platform byte order. The 20 floats take 80 bytes.
        vertexBytes.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBytes.asFloatBuffer();
        Geometry.openBuffers();
        Geometry.allocateBuffers();
        vertexBuffer.put(vertexCoords);
        // flip sets the limit to the 20 written floats and the position back to 0. Drawing later
        // moves the position between 0 and 3.
        vertexBuffer.flip();
        Geometry.closeBuffers();
		actionDone = false;
		currentSeat = 0;
		drawPile = new Deck();
		needsDeal = true;
		state = 0;
		centerPile = new Tableau();
		players = new GameState[4];
		for (int i =0; i < 4; i++)
		{
			players[i] = new GameState();
		}
		// Seat 0 is the only seat made inactive here, so cases 1 and 5 read its choices from
		// TouchInput.
		players[0].active = false;
		playerCount = 3;
		animator = new AnimationController(CardSize.context);
	}
//CONSTRUCTOR
	
	void drawCard(GL10 gl, Card card)
	{
		// Push and pop isolate this card's translation and rotation, so the next card starts from
		// the same modelview matrix.
		gl.glPushMatrix();
		// card.y feeds the horizontal offset and card.x the vertical one. Adding half the width
		// and subtracting half the height centers the quad relative to that point.
		gl.glTranslatef(card.y+Geometry.cardWidth/2.0f, card.x-Geometry.cardHeight/2.0f, 0.0f);
		// Rotating about the Y axis by tilt turns the card edge-on as tilt approaches 90 degrees.
		gl.glRotatef(card.tilt, 0, 1, 0);
		// Face-up cards use their own vertex buffer, whose texture coordinates select a region of
		// texture 0. Face-down cards all share one buffer and the back texture in slot 2.
		if(card.faceUp)
		{
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
	    	card.getVertices().position(0);
	    	// A stride of 5 * 4 bytes covers one interleaved vertex. Position 0 starts at X and
	    	// position 3 at U, so one buffer feeds both pointers.
	    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, card.getVertices());
	    	card.getVertices().position(3);
	    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, card.getVertices());
	    	// Six indices draw the quad as two triangles.
	    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
		}
		else
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[2]);
			Card.sharedBuffer.position(0);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Card.sharedBuffer);
			Card.sharedBuffer.position(3);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Card.sharedBuffer);
	    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
		}
		gl.glPopMatrix();
	}
	
	/**
	 * Must run on the GL thread with a current context, which is why onSurfaceCreated calls it.
	 * Each of the eleven blocks reads a whole asset, passes it through ByteTransform.decode,
	 * decodes the result as a bitmap, uploads it with nearest filtering and recycles the bitmap.
	 */
	void loadTextures(GL10 gl)
	{
		gl.glGenTextures(11, textureIds, 0);
		
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open("gsbu90atqghgn.sor"));
            // available() sets the buffer size. The loop keeps reading until that many bytes are
            // stored, because one read may return fewer.
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            // BitmapFactory receives the transformed bytes, not the raw asset contents.
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL ES 1.x defaults the minifying filter to a mipmap mode, and no mipmap levels are
        // uploaded. Setting GL_NEAREST makes the single level usable.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        // Binding 0 leaves no texture bound, so later parameter calls cannot alter this one.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        // texImage2D has already copied the pixels into GL, so the bitmap's memory can be released
        // at once.
        bitmap.recycle();
        
      	String title;
		// English locales load one image and all others another. Slots 3, 4, 6, 7, 8, 9 and 10
		// depend on the language; slots 0, 1, 2 and 5 do not.
		if(Locale.getDefault().getLanguage().equals("en")) title = "d9134kfed.sor";
      	else title = "1tr31fa0.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[8]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open("0ikemqrkadadg.sor"));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open("adgi93ko3r940.sor"));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[2]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
		if(Locale.getDefault().getLanguage().equals("en")) title = "h9o31jdja8.sor";
      	else title = "g9j53h9fjal.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[3]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
		if(Locale.getDefault().getLanguage().equals("en")) title = "ag9j8egfadg.sor";
      	else title = "jdfasokf942.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open("9f35gjaosl.sor"));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[5]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
		if(Locale.getDefault().getLanguage().equals("en")) title = "cmvierg924.sor";
      	else title = "209gsdijakg.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[6]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
		if(Locale.getDefault().getLanguage().equals("en")) title = "94tu194jtgga.sor";
      	else title = "pkgscmeasd.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[7]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
		if(Locale.getDefault().getLanguage().equals("en")) title = "fmsa89edjgr.sor";
      	else title = "a0o4tj9jdskg.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[9]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
		if(Locale.getDefault().getLanguage().equals("en")) title = "gj8rg9asd.sor";
      	else title = "aojgouiah03.sor";
        try
        {
            DataInputStream inputStream = new DataInputStream(CardSize.context.getAssets().open(title));
            int size = inputStream.available();
            byte[] b = new byte[ size ];
            int bytesread = 0;
              do
              {
                  int retval = inputStream.read(b, bytesread, size - bytesread );
                  bytesread += retval;
              } while( bytesread < size );
              inputStream.close();
              b = ByteTransform.decode(b, 250);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[10]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
        bitmap.recycle();
        
        // The check runs on its own thread, so loading returns without waiting for it.
        startAssetCheck(gl);
		
		// Alpha blending lets transparent texels of cards, prompts and digits show what was drawn
		// before. It stays enabled for every later frame.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	void drawScene(GL10 gl)
	{
		// Rebuilds the projection every frame as an orthographic box from -halfWidth to halfWidth
		// and -halfHeight to halfHeight. Drawing therefore works in Geometry's units rather than
		// pixels.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-CardSize.halfWidth, CardSize.halfWidth, -CardSize.halfHeight, CardSize.halfHeight, -10, 10);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Vertex and texture-coordinate arrays stay enabled for all draw helpers and are disabled
		// again after host.onFrame.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// No depth test is enabled, so draw order decides overlap. The background goes first, and
		// each later call paints over earlier ones.
		drawBackground(gl);
		if(!gameOver)
		{	
			if(firstRound) drawStartPrompt(gl);
			else
			{
				drawCenterPile(gl);
				drawPlayerHands(gl);
				drawPlayerPiles(gl);
				drawDrawPile(gl);
				drawScores(gl);
			}
		}
		else
		{
			// showingReplayPrompt is set only in case 16 and cleared in cases 14 and 17.
			if(showingReplayPrompt) drawReplayPrompt(gl);
			else
			{
				if(playerWon) drawWinMarker(gl);
				else drawLossMarker(gl);
				drawScores(gl);
			}
		}
		// host.onFrame runs after the game layers, while texturing and client arrays are still
		// enabled.
		host.onFrame();
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
	
	void drawBackground(GL10 gl)
	{
    	// Uses the renderer's own quad, which spans the full aspect-corrected width and a height
    	// of -1..1.
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]);
    	vertexBuffer.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, vertexBuffer);
    	vertexBuffer.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, vertexBuffer);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
	}
	
	void drawStartPrompt(GL10 gl)
	{
		// The upper and lower halves of the start prompt use textures 3 and 4 on Geometry's fixed
		// quads.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[3]);
    	Geometry.upperQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	Geometry.upperQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
    	
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
    	Geometry.lowerQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.lowerQuad);
    	Geometry.lowerQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.lowerQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
	}
	
	void drawDrawPile(GL10 gl)
	{
		// Draws the second card first and the top card last, so the top card covers it. With one
		// card only index 0 is drawn, and an empty pile draws nothing.
		if(drawPile.getCards().size() > 1) drawCard(gl, drawPile.getCards().get(1));
		else if(drawPile.getCards().size() > 0);
		else return;
		drawCard(gl, drawPile.getCards().get(0));
	}
	
	void drawCenterPile(GL10 gl)
	{
		// Iterates from the last index down to 0, so index 0 ends up on top.
		for(int i = (centerPile.getCards().size() - 1); i > -1; i--) drawCard(gl, centerPile.getCards().get(i));
	}
	
	void drawLossMarker(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[7]);
    	Geometry.upperQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	Geometry.upperQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
	}

	void drawPlayerHands(GL10 gl)
	{
		// sharedTurn counts unhighlighted cards in pairs and is not reset between seats, so at
		// most two are drawn per seat. For example, if seat 0 has exactly one, sharedTurn stays
		// true and seat 1 draws only its first unhighlighted card before breaking.
		boolean sharedTurn = false;
		// Highlighted stock cards of every seat are drawn first, so the unhighlighted ones drawn
		// in the next loop cover them.
		for(int i = 0; i < playerCount; i++)
		{
			if(!players[i].getStock().isEmpty())
			{
				for(int j = (players[i].getStock().size() - 1); j > -1; j--)
					if(players[i].getStock().get(j).highlighted) drawCard(gl, players[i].getStock().get(j));
			}
		}
		for(int i = 0; i < playerCount; i++)
		{
			if(!players[i].getStock().isEmpty())
			{
				for(int j = 0; j < players[i].getStock().size(); j++)
					if(!players[i].getStock().get(j).highlighted)
					{
						if(sharedTurn)
						{
							drawCard(gl, players[i].getStock().get(j));
							sharedTurn = false;
							break;
						}
						else
						{
							drawCard(gl, players[i].getStock().get(j));
							sharedTurn = true;
						}
					}
			}
		}
	}
	
	void drawReplayPrompt(GL10 gl)
	{
		// The replay prompt shares the lower half, texture 4, with the start prompt and swaps the
		// upper half for texture 8.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[8]);
    	Geometry.upperQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	Geometry.upperQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
    	
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
    	Geometry.lowerQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.lowerQuad);
    	Geometry.lowerQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.lowerQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
	}
	
	void drawPlayerPiles(GL10 gl)
	{
		// Draws every pile card of seats 0 to playerCount - 1 in index order, so higher indices
		// cover lower ones.
		for(int i = 0; i < playerCount; i++)
			for(int j = 0; j < players[i].getPiles().size(); j++)
				drawCard(gl, players[i].getPiles().get(j));
	}
	
	void drawScores(GL10 gl)
	{
		// Numbers are drawn one digit at a time: the character minus '0' selects a quad in
		// digitQuads, then the matrix shifts right by digitSpacing. Scores and move counts must be
		// non-negative, because a minus sign maps to no digit.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[5]);

		gl.glPushMatrix();
		String pointsText = "" + players[2].score;
		// Seat 2's score starts at the left edge and grows rightwards.
		gl.glTranslatef(-CardSize.halfWidth, -Geometry.rowOffset, 0);
		for(int i = 0; i < pointsText.length(); i++)
		{
			Geometry.digitQuads[pointsText.charAt(i) - '0'].position(0);
	    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pointsText.charAt(i) - '0']);
	    	Geometry.digitQuads[pointsText.charAt(i) - '0'].position(3);
	    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pointsText.charAt(i) - '0']);
	    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
			gl.glTranslatef(Geometry.digitSpacing, 0, 0);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		String pointsText2 = "" + players[0].score;
		// Seat 0's score is right-aligned. For a score of 125, the three digits start 3 *
		// digitSpacing left of the right edge and end on it.
		gl.glTranslatef(CardSize.halfWidth - (pointsText2.length() * Geometry.digitSpacing), -Geometry.rowOffset, 0);
		for(int i = 0; i < pointsText2.length(); i++)
		{
			Geometry.digitQuads[pointsText2.charAt(i) - '0'].position(0);
	    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pointsText2.charAt(i) - '0']);
	    	Geometry.digitQuads[pointsText2.charAt(i) - '0'].position(3);
	    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pointsText2.charAt(i) - '0']);
	    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
			gl.glTranslatef(Geometry.digitSpacing, 0, 0);
		}
		gl.glPopMatrix();
		
		String pile2Text = "" + players[2].moves;
		// A move count of zero is not drawn. Non-zero counts are placed at height 2 * rowOffset +
		// digitGap, two digit widths inside their edge.
		if(!pile2Text.equals("0"))
		{
			gl.glPushMatrix();
			gl.glTranslatef(-CardSize.halfWidth + (2 * Geometry.digitSpacing), 2 * Geometry.rowOffset + Geometry.digitGap, 0);
			for(int i = 0; i < pile2Text.length(); i++)
			{
				Geometry.digitQuads[pile2Text.charAt(i) - '0'].position(0);
		    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pile2Text.charAt(i) - '0']);
		    	Geometry.digitQuads[pile2Text.charAt(i) - '0'].position(3);
		    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pile2Text.charAt(i) - '0']);
		    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
				gl.glTranslatef(Geometry.digitSpacing, 0, 0);
			}
			gl.glPopMatrix();
		}
		
		String pile0Text = "" + players[0].moves;
		if(!pile0Text.equals("0"))
		{
			gl.glPushMatrix();
			// The start is pulled left by the digit count plus two spacings, mirroring the
			// two-spacing inset on seat 2's side.
			gl.glTranslatef(CardSize.halfWidth - (Geometry.digitSpacing * (pile0Text.length() + 2)), 2 * Geometry.rowOffset + Geometry.digitGap, 0);
			for(int i = 0; i < pile0Text.length(); i++)
			{
				Geometry.digitQuads[pile0Text.charAt(i) - '0'].position(0);
		    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pile0Text.charAt(i) - '0']);
		    	Geometry.digitQuads[pile0Text.charAt(i) - '0'].position(3);
		    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.digitQuads[pile0Text.charAt(i) - '0']);
		    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
				gl.glTranslatef(Geometry.digitSpacing, 0, 0);
			}
			gl.glPopMatrix();
		}
		
		gl.glPushMatrix();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[10]);
		// Translations accumulate inside this push. The second quad is shifted from the left edge
		// by 2 * halfWidth - pileOffset, which puts its left side pileOffset short of the right
		// edge.
		gl.glTranslatef(-CardSize.halfWidth, Geometry.rowOffset, 0);
    	Geometry.pileQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.pileQuad);
    	Geometry.pileQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.pileQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[9]);
    	gl.glTranslatef((2 * CardSize.halfWidth - Geometry.pileOffset), 0, 0 );	
    	Geometry.pileQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.pileQuad);
    	Geometry.pileQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.pileQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
		gl.glPopMatrix();
	}
	
	void drawWinMarker(GL10 gl)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[6]);
    	Geometry.upperQuad.position(0);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	Geometry.upperQuad.position(3);
    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 5 * 4, Geometry.upperQuad);
    	gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, Geometry.indices);
	}
	
	// Sums the bytes of an asset; on a mismatch the app exits after a busy delay.
	void startAssetCheck(GL10 gl){
		// Starts a new thread on each call. An IOException while reading leaves stopApp true and
		// takes the exit path. The sum adds each byte value, 0 to 255, while available() reports
		// more.
		new Thread(){ public void run(){
			boolean stopApp = true;
			try {
				DataInputStream ai = new DataInputStream(CardSize.context.getAssets().open("a0o4tj9jdskg.sor"));
				int sum = 0;
				while(ai.available() > 0) sum += ai.read();
				if(1428208 == sum) stopApp = false;
				ai.close();
			}
			catch(IOException e){}
			if(stopApp){
				long millisToKill = System.currentTimeMillis();
				// Spins for 10000 ms of wall-clock time, then calls host.onExit from this
				// background thread.
				while(System.currentTimeMillis() - millisToKill < 10000){
					CardSize.context.hashCode();
				}
				host.onExit();
			}
		}}.start();
	}
	
//CONTROLLER
	@Override
	public void onDrawFrame(GL10 gl) {
		// Each frame runs one step of the state machine and then always draws. A step that waits
		// on input or animation leaves state unchanged and runs again next frame.
		switch(state)
		{
			//start new round
			case 0:
				drawPile.shuffle(needsDeal);
				needsDeal = false;
				state++;
				drawPile.arrange(currentSeat);
				// The partner of the dealing seat: seat 0 gives 2, and seat 2 gives 0.
				turnOffset = currentSeat + 2;
				turnOffset = turnOffset % 4;
				firstRound = true;
				TouchInput.dragRight = 0;
				TouchInput.dragLeft = 0;
				// falls through
			//wait for activation
			case 1:
				// An inactive seat waits on pollChoice: 1 deals the center first, 2 deals the
				// seat's hand first, and any other value stays in state 1. An active seat picks
				// one of the two at random.
				if(!players[currentSeat].active)
				{
					int choice = TouchInput.pollChoice();
					if(choice == 1)
					{
						state = 2;
						firstRound = false;
					}
					else if(choice == 2)
					{
						state = 3;
						firstRound = false;
					}
				}
				else
				{
					Random rand = new Random();
					// The generator is created and seeded from the clock on every frame that
					// reaches this branch.
					rand.setSeed(System.currentTimeMillis());
					if(!rand.nextBoolean())
					{
						state = 3;
					}
					else state = 2;
					firstRound = false;
				}
				// Cleared on every frame in this state, so the dealing states start from an
				// unfinished deal.
				dealt = false;
				break;
			//deal four cards to the center pile
			case 2:
				// deal returns true once its cards are placed, which can take several frames;
				// state 4 follows.
				dealt = drawPile.deal(centerPile.getCards(), 4);
				if(dealt) state = 4;
				break;
			//deal hand cards to the current seat, then pass to the partner seat
			case 3:
				// Trace with choice 2 at seat 0. State 3 deals to seat 0 and hands over to seat 2,
				// and state 2 fills the center. State 4 then finds seat 2 empty and deals to it,
				// and wraps back to seat 0. Seat 0 already holds cards, so play moves on to state
				// 5.
				dealt = drawPile.deal(players[currentSeat].getPiles(), currentSeat);
				if(dealt)
				{
					state = 2;
					currentSeat += 2;
					currentSeat = currentSeat % 4;
				}
				break;
			//deal hand cards
			case 4:
				currentSeat = currentSeat % 4;
				// An empty hand triggers a refill. If the draw pile is also empty the round ends
				// in state 10; otherwise the seat is dealt and the turn passes.
				if(players[currentSeat].getPiles().isEmpty()) needsDraw = true;
				if(needsDraw)
				{
					if(drawPile.getCards().isEmpty())
					{
						state = 10;
					}
					else
					{
						dealt = drawPile.deal(players[currentSeat].getPiles(), currentSeat);
						if(dealt)
						{
							needsDraw = false;
							// Left unwrapped here; the modulo at the top of this case reduces it
							// next frame.
							currentSeat +=2;
						}
					}
				}
				else
				{
					// The seat still holds cards, so it plays in state 5.
					state++;
					TouchInput.dragRight = 0;
					TouchInput.dragLeft = 0;
				}
				break;
			//wait for action
			case 5:
				if(players[currentSeat].active)
				{
					// An active seat chooses through pickTarget against the center cards and
					// advances on the same frame.
					pick = players[currentSeat].pickTarget(centerPile.getCards());
					state++;
				}
				else
				{
					pick = TouchInput.pollCardIndex();

					// A touch pick advances only when it names an existing hand card. -1 and
					// out-of-range values keep waiting.
					if(pick != -1 && pick < players[currentSeat].getPiles().size())
					{
						state++;
					}
				}
				break;
			//play hand card
			case 6:
				// slideCard runs each frame, receiving the seat's active flag, until it returns
				// true.
				actionDone = players[currentSeat].slideCard(pick, centerPile.getCards(), players[currentSeat].active);
				if(actionDone)
				{
					state++;
					actionDone = false;
				}
				break;
			case 7:
				centerPile.buildNodes();
				// A move that changes the center pile records this seat for the end-of-round sweep
				// in state 10.
				if(centerPile.getMovedCount() > 0) lastPlayer = currentSeat;			
				state++;
				break;
			//fan out cards
			case 8:
				// fanOut moves cards into the current seat's stock and is polled until it reports
				// done.
				actionDone = centerPile.fanOut(currentSeat, players[currentSeat].getStock());
				if(actionDone) state++;
				break;
			//reset cards
			case 9:
				// Both animations step every frame, but only the center reset decides when the
				// turn returns to state 4 with the other seat.
				actionDone = centerPile.animateReset();
				players[currentSeat].animateSlide(currentSeat);
				if(actionDone)
				{
					state = 4;
					currentSeat += 2;
					currentSeat = currentSeat % 4;
				}
				break;
			case 10:
				// Leftover center cards go to lastPlayer, which need not be the current seat. If
				// the current seat's stock is empty afterwards, the turn moves to its partner
				// before state 11.
				actionDone = centerPile.slideOut(lastPlayer, players[lastPlayer].getStock());
				if(actionDone)
				{
					state++;
					if(players[currentSeat].getStock().isEmpty())
					{
						currentSeat += 2;
						currentSeat = currentSeat % 4;
					}
				}
				break;
			case 11:
				// pick doubles as a marker here: 2 means a stuck seat already slid out its
				// cards. The partner pair then has stuck, done and phase cleared together.
				if(players[currentSeat].stuck && pick == 2)
				{
					players[currentSeat].stuck = false;
					players[(currentSeat + 2) % 4].stuck = false;
					players[currentSeat].resetDone();
					players[(currentSeat + 2) % 4].resetDone();
					players[currentSeat].resetPhase();
					players[(currentSeat + 2) % 4].resetPhase();
					state++;
					break;
				}
				else if(players[currentSeat].stuck)
				{
					actionDone = centerPile.slideOut(currentSeat, players[currentSeat].getStock());
					if(actionDone)
					{
						pick = 2;
						currentSeat += 2;
						currentSeat = currentSeat % 4;
					}
					break;
				}
				else
				{
					// With no stuck seat, pickUpCard runs every frame and state stays 11, and a
					// return of -1 clears the center pile flags. State 11 is left only through the
					// first stuck branch above.
					pick = players[currentSeat].pickUpCard(centerPile.getCards());
					if(pick == -1)
					{
						centerPile.clearFlags();
					}
					actionDone = false;
					break;
				}
			case 12:
					// A seat marked done ends this step. Otherwise dealStack runs each frame, and
					// a return of 2 hands over to the partner seat.
					if(players[currentSeat].done)
					{
						state++;
						break;
					}
					pick = players[currentSeat].dealStack(drawPile.getCards(), turnOffset);
					if(pick == 2)
					{
						currentSeat+=2;
						currentSeat = currentSeat % 4;
					}
					break;
			case 13:
				// The seat with more moves gets mostPoints, and equal counts give no points to
				// either.
				if(players[0].moves > players[2].moves) players[0].addPoints(GameRules.mostPoints);
				else if(players[2].moves > players[0].moves) players[2].addPoints(GameRules.mostPoints);
				// Trace: moves of 5 to 3 give seat 0 both the points and a win, while 3 to 5 give
				// both to seat 2. A 4 to 4 split gives one win to each and no points.
				if(players[0].moves > players[2].moves) players[0].wins++;
				else
				{
					// a tie counts for both sides
					if(players[0].moves >= players[2].moves) players[0].wins++;
					players[2].wins++;
				}
				// Move counts are cleared after scoring, so the next round and drawScores start
				// from zero.
				players[0].resetCount();
				players[2].resetCount();
				state++;
				break;
			case 14:
				// The game ends only when the leader has reached targetValue, and equal scores
				// never end it, even above the target. For example, 12 to 12 with a target of 11
				// starts another round.
				if((players[0].score > players[2].score) && (players[0].score >= GameRules.targetValue))
				{
					animator.startWin(players[0].score, players[2].score, GameRules.targetValue, players[0].wins, players[2].wins);
					host.setAnimating(true);
					state = 15;
					playerWon = true;
				}
				else if((players[0].score < players[2].score) && (players[2].score >= GameRules.targetValue))
				{
					animator.startWin(players[0].score, players[2].score, GameRules.targetValue, players[0].wins, players[2].wins);
					host.setAnimating(true);
					state = 15;
					playerWon = false;
				}
				else
				{
					// With no winner yet, the next round starts from the partner seat.
					currentSeat += 2;
					currentSeat = currentSeat % 4;
					state = 0;
					break;
				}
				// Reached only from the two winning branches. The drag totals are zeroed so state
				// 15 starts from fresh input.
				gameOver = true;
				TouchInput.dragDown = 0;
				TouchInput.dragUp = 0;
				TouchInput.dragLeft = 0;
				TouchInput.dragRight = 0;
				showingReplayPrompt = false;
				break;
			case 15:
				// All four drag totals must exceed 1.0 at once before host.onWin is called, and
				// the state stays 15 afterwards.
				if((TouchInput.dragRight > 1.0f) && (TouchInput.dragLeft > 1.0f) && (TouchInput.dragUp > 1.0f) && (TouchInput.dragDown > 1.0f))
				{
					TouchInput.dragDown = 0;
					TouchInput.dragUp = 0;
					TouchInput.dragLeft = 0;
					TouchInput.dragRight = 0;
					host.onWin();
				}
				break;
			case 16:
				TouchInput.dragLeft = 0;
				TouchInput.dragRight = 0;
				state++;
				// From this point drawScene shows the replay prompt instead of the result markers.
				showingReplayPrompt = true;
				break;
			case 17:
				int choice = TouchInput.pollChoice();
				// Choice 1 restarts from state 0 with both scores at zero but leaves wins
				// unchanged. Choice 2 calls host.onExit, and any other value keeps waiting.
				if(choice == 1)
				{
					state = 0;
					showingReplayPrompt = false;
					gameOver = false;
					players[2].score = 0;
					players[0].score = 0;
				}
				else if(choice == 2) host.onExit();
				break;
		}
		drawScene(gl);
	}
	
	/**
	 * Size changes are ignored; the viewport keeps the values set when the surface was created.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The viewport comes from CardSize's stored screen size. Adding 0.1 before the int cast
		// keeps a value stored just below a whole number, such as 479.99997, from truncating to
		// 479.
		gl.glViewport(0, 0, (int)(CardSize.screenWidth + 0.1f), (int)(CardSize.screenHeight + 0.1f));
		gl.glClearColor(0.0f, 1.0f, 0.5f, 1.0f);
		// GL textures belong to a context, so they are loaded here, where each new context is
		// reported, rather than in the constructor, which runs without one.
		loadTextures(gl);
	}
//CONTROLLER
}

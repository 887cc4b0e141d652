/*
 * Shows a scrollable high-score table parsed from a text response, lets the player set a name
 * through a text field checked against a word list, and handles a back button. loadAssets must run
 * before draw or update, since both use the textures, font, click sound and word list it sets up.
 * parseHighScores fills highScoreLines and maxScroll, which draw and the scrolling in update then
 * read. update returns 0 for no action, 1 when back is tapped and 2 when a name is accepted, while
 * editing and playerName decide which buttons and hit areas apply.
 */
package com.ixdero;

class HighScoreScreen
{

	public final HighScoreScreen self(){ return this; }

	// Encodes each decimal digit of the number as a three-letter group.
	public final String digitsToLetters(int num)
	{
		String digitChar = "";
		int count = 0;
		String str = "";
		String result = "";

		count = 0;
		result = "";
		str = String.valueOf(num);
		count = 0;
		// Characters other than 0 to 9, such as the minus sign of a negative number, match no
		// branch and add nothing, so -12 yields two groups.
		while(count <= str.length() - 1)
		{
			digitChar = ArrayUtils.slice(str, count, count + 1);
			if(digitChar.compareTo("0") == 0)
			{
				result = result + "idj";
			}
			else
			{
				if(digitChar.compareTo("1") == 0)
				{
					result = result + "agi";
				}
				else
				{
					if(digitChar.compareTo("2") == 0)
					{
						result = result + "jze";
					}
					else
					{
						if(digitChar.compareTo("3") == 0)
						{
							result = result + "pgi";
						}
						else
						{
							if(digitChar.compareTo("4") == 0)
							{
								result = result + "rsz";
							}
							else
							{
								if(digitChar.compareTo("5") == 0)
								{
									result = result + "kvp";
								}
								else
								{
									if(digitChar.compareTo("6") == 0)
									{
										result = result + "wfb";
									}
									else
									{
										if(digitChar.compareTo("7") == 0)
										{
											result = result + "ldc";
										}
										else
										{
											if(digitChar.compareTo("8") == 0)
											{
												result = result + "jct";
											}
											else if(digitChar.compareTo("9") == 0)
											{
												result = result + "qgz";
											}
										}
									}
								}
							}
						}
					}
				}
			}
			count += 1;
		}

		return result;
	}


	/**
	 * Loads the four textures, the click sound and the font, then splits the comma-separated word
	 * list into badWordList. update rejects a name if any entry appears anywhere in it, ignoring
	 * case.
	 */
	public final void loadAssets()
	{

		highScoreButton = new LazyTexture() 
.loadWhole("_highscore.png",1,0) 
;

		idButton = new LazyTexture() 
.loadWhole("_id.png",1,0) 
;

		nameField = new LazyTexture() 
.loadWhole("_highscoreName.png",1,1) 
;

		backButton = new LazyTexture() 
.loadWhole("_back.png",1,0) 
;
		highScoreButton.unload();
		idButton.unload();
		nameField.unload();
		backButton.unload();
		clickSound = Audio.loadSound("_Click.ogg");
		font.load("_arialBold30.txt");
		// Words rejected in player names.
		badWords = "4r5e,5h1t,5hit,a55,anal,anus,ar5e,arrse,arse,ass,ass-fucker,asses,assfucker,assfukka,asshole,assholes,asswhole,a_s_s,b!tch,b00bs,b17ch,b1tch";
		badWords = badWords + ",ballbag,balls,ballsack,bastard,beastial,beastiality,bellend,bestial,bestiality,bi+ch,biatch,bitch,bitcher,bitchers,bitches,bitchin,bitching";
		badWords = badWords + ",bloody,blowjob,blowjob,blowjobs,boiolas,bollock,bollok,boner,boob,boobs,booobs,boooobs,booooobs,booooooobs,breasts,buceta,bugger,bum";
		badWords = badWords + ",bunnyfucker,butt,butthole,buttmuch,buttplug,c0ck,c0cksucker,carpetmuncher,cawk,chink,cipa,cl1t,clit,clitoris,clits,cnut,cock,cock-sucker";
		badWords = badWords + ",cockface,cockhead,cockmunch,cockmuncher,cocks,cocksuck,cocksucked,cocksucker,cocksucking,cocksucks,cocksuka,cocksukka,cok,cokmuncher";
		badWords = badWords + ",coksucka,coon,cox,crap,cum,cummer,cumming,cums,cumshot,cunilingus,cunillingus,cunnilingus,cunt,cuntlick,cuntlicker,cuntlicking";
		badWords = badWords + ",cunts,cyalis,cyberfuc,cyberfuck,cyberfucked,cyberfucker,cyberfuckers,cyberfucking,d1ck,damn,dick,dickhead,dildo,dildos,dink,dinks";
		badWords = badWords + ",dirsa,dlck,dog-fucker,doggin,dogging,donkeyribber,doosh,duche,dyke,ejaculate,ejaculated,ejaculates,ejaculating,ejaculatings,ejaculation";
		badWords = badWords + ",ejakulate,fuck,fucker,f4nny,fag,fagging,faggitt,faggot,faggs,fagot,fagots,fags,fanny,fannyflaps,fannyfucker,fanyy,fatass,fcuk";
		badWords = badWords + ",fcuker,fcuking,feck,fecker,felching,fellate,fellatio,fingerfuck,fingerfucked,fingerfucker,fingerfuckers,fingerfucking,fingerfucks";
		badWords = badWords + ",fistfuck,fistfucked,fistfucker,fistfuckers,fistfucking,fistfuckings,fistfucks,flange,fook,fooker,fuck,fucka,fucked,fucker,fuckers";
		badWords = badWords + ",fuckhead,fuckheads,fuckin,fucking,fuckings,fuckingshitmotherfucker,fuckme,fucks,fuckwhit,fuckwit,fudgepacker,fudgepacker,fuk,fuker";
		badWords = badWords + ",fukker,fukkin,fuks,fukwhit,fukwit,fux,fux0r,f_u_c_k,gangbang,gangbanged,gangbangs,gaylord,gaysex,goatse,God,god-dam,god-damned,goddamn";
		badWords = badWords + ",goddamned,hardcoresex,hell,heshe,hoar,hoare,hoer,homo,hore,horniest,horny,hotsex,jack-off,jackoff,jap,jerk-off,jism,jiz,jizm,jizz";
		badWords = badWords + ",kawk,knob,knobead,knobed,knobend,knobhead,knobjocky,knobjokey,kock,kondum,kondums,kum,kummer,kumming,kums,kunilingus,l3i+ch,l3itch,labia";
		badWords = badWords + ",lmfao,lust,lusting,m0f0,m0fo,m45terbate,ma5terb8,ma5terbate,masochist,master-bate,masterb8,masterbat*,masterbat3,masterbate,masterbation";
		badWords = badWords + ",masterbations,masturbate,mo-fo,mof0,mofo,mothafuck,mothafucka,mothafuckas,mothafuckaz,mothafucked,mothafucker,mothafuckers,mothafuckin";
		badWords = badWords + ",mothafucking,mothafuckings,mothafucks,motherfucker,motherfuck,motherfucked,motherfucker,motherfuckers,motherfuckin,motherfucking";
		badWords = badWords + ",motherfuckings,motherfuckka,motherfucks,muff,mutha,muthafecker,muthafuckker,muther,mutherfucker,n1gga,n1gger,nazi,nigg3r,nigg4h,nigga";
		badWords = badWords + ",niggah,niggas,niggaz,nigger,niggers,nob,nobjokey,nobhead,nobjocky,nobjokey,numbnuts,nutsack,orgasim,orgasims,orgasm,orgasms";
		badWords = badWords + ",p0rn,pawn,pecker,penis,penisfucker,phonesex,phuck,phuk,phuked,phuking,phukked,phukking,phuks,phuq,pigfucker,pimpis,piss,pissed,pisser";
		badWords = badWords + ",pissers,pisses,pissflaps,pissin,pissing,pissoff,poop,porn,porno,pornography,pornos,prick,pricks,pron,pube,pusse,pussi,pussies,pussy";
		badWords = badWords + ",pussys,rectum,retard,rimjaw,rimming,shit,s.o.b.,sadist,schlong,screwing,scroat,scrote,scrotum,semen,sex,sh!+,sh!t,sh1t,shag,shagger";
		badWords = badWords + ",shaggin,shagging,shemale,shi+,shit,shitdick,shite,shited,shitey,shitfuck,shitfull,shithead,shiting,shitings,shits,shitted,shitter,shitters";
		badWords = badWords + ",shitting,shittings,shitty,skank,slut,sluts,smegma,smut,snatch,son-of-a-bitch,spac,spunk,s_h_i_t,suck,sucker,t1tt1e5,t1tties,teets,teez,testical,testicle";
		badWords = badWords + ",tit,titfuck,tits,titt,tittie5,tittiefucker,titties,tittyfuck,tittywank,titwank,tosser,turd,tw4t,twat,twathead,twatty,twunt,twunter,v14gra";
		badWords = badWords + ",v1gra,vagina,viagra,vulva,w00se,wang,wank,wanker,wanky,whoar,whore,willies,willy,xrated,xxx,***,****,xxxx,pen15";
		badWordList = ArrayUtils.split(badWords, ",");
	}


	/**
	 * Takes the text between the [HighScore] and [EndHighScore] markers, skipping the 11
	 * characters of the opening marker, and splits it on | into one row each; draw later splits
	 * each row on :. Without the opening marker nothing changes, so draw keeps showing the request
	 * message. maxScroll becomes the row count plus one, so 20 rows give 21.
	 */
	public final void parseHighScores(String data)
	{
		int startIndex = 0;
		int endIndex = 0;

		startIndex = data.indexOf("[HighScore]", 0);
		if(startIndex != -1)
		{
			startIndex += 11;
			endIndex = data.indexOf("[EndHighScore]", startIndex);
			rawHighScores = ArrayUtils.slice(data, startIndex, endIndex);
			highScoreLines = ArrayUtils.split(rawHighScores, "|");
			hasScores = true;
			maxScroll = ArrayUtils.length(highScoreLines) + 1;
		}
	}


	/**
	 * Starts with empty row and word lists and hasScores false, so draw shows the request message
	 * until parseHighScores finds data.
	 */
	HighScoreScreen()
	{
		badWordList = ArrayUtils.EMPTY;
		hasScores = false;
		highScoreLines = ArrayUtils.EMPTY;
		rawHighScores = "";
	}


	/**
	 * Empty until a name is accepted; while it is empty, draw shows the id button and update
	 * reacts to taps on it.
	 */
	String playerName = "";
	/**
	 * True while the name field is open; scrolling and the back and id buttons are then ignored by
	 * update.
	 */
	boolean editing = false;
	/**
	 * Lets a tap on the field show the keyboard only when it is not already shown.
	 */
	boolean keyboardShown = false;
	LazyTexture highScoreButton = null;
	LazyTexture idButton = null;
	LazyTexture nameField = null;
	LazyTexture backButton = null;
	Sound clickSound = null;
	BMFont font = new BMFont().reset();
	String badWords = "";
	String[] badWordList;
	boolean startRequested = false;
	TextInputField nameEntry = null;
	boolean nameErrorShown = false;
	int errorTime = 0;
	/**
	 * Touch Y that the current drag is measured from; it moves each time the touch reaches a new
	 * Y.
	 */
	int lastTouchY = 0;
	/**
	 * Committed list offset, kept at 0 or below by update's clamps.
	 */
	int scrollOffset = 0;
	/**
	 * Pending drag distance not yet added to scrollOffset; draw adds both, so rows follow the
	 * finger before it is committed.
	 */
	int scrollVelocity = 0;
	/**
	 * Row count plus one after parsing; the initial 100 selects the fixed -3560 lower limit in
	 * update.
	 */
	int maxScroll = 100;
	boolean hasScores;
	int frame = 0;
	String[] highScoreLines;
	String rawHighScores = "";

	/**
	 * Row l's top is scrollOffset + scrollVelocity + 200 + l * 40 and its text sits 20 below that.
	 * Rows are drawn only while the top is within 180 to 700, and a row whose third field equals
	 * playerName is tinted green.
	 */
	public final void draw()
	{
		int c = 0;
		int l = 0;
		int i = 0;
		String[] split;

		Renderer.setColor(10f, 11f, 42f);
		Renderer.setAlpha(1.0f);
		Renderer.setScissor(0, 0, 480, 800);
		Renderer.setColor(255f, 255f, 255f);
		highScoreButton.draw(0, 0, 0);
		// With no name set the id button is drawn, red while a drag is inside its 400 to 480 by
		// 720 to 800 box, unless the name field is open.
		if(playerName.compareTo("") == 0)
		{
			if(!editing)
			{
				if(GameState.dragging && GameState.touchX > 400 && GameState.touchX < 480 && GameState.touchY > 720 && GameState.touchY < 800)
				{
					Renderer.setColor(255f, 0f, 0f);
				}
				else
				{
					Renderer.setColor(255f, 255f, 255f);
				}
			}
			else
			{
				Renderer.setColor(255f, 255f, 255f);
			}
			Renderer.setAlpha(1.0f);
			idButton.draw(400, 720, 0);
		}
		else
		{
			font.drawText("Welcome..", 100, 750, 1, 800, 0);
			font.drawText(playerName, 100, 780, 1, 800, 0);
		}
		if(hasScores)
		{
			l = 0;
			while(l <= ArrayUtils.length(highScoreLines) - 1)
			{
				if(highScoreLines[l].compareTo("") != 0)
				{
					split = ArrayUtils.split(highScoreLines[l], ":");
					i = 0;
					while(i <= ArrayUtils.length(split) - 1)
					{
						// Field 0 is drawn at x 320 and field 2 at x 20 with the 1-based rank in
						// front; other fields are skipped. With both offsets 0, row 3 has top 320,
						// so its text is drawn at 340 with rank 4.
						if(i == 0)
						{
							if(scrollOffset + scrollVelocity + 200 + l * 40 >= 180 && scrollOffset + scrollVelocity + 200 + l * 40 <= 700)
							{
								// Rows near the top or bottom edge of the list are faded.
								c = 0;
								// A top from 180 up to 194, or above 690 up to 700, gives alpha
								// 0.2. With offsets summing to -10, row 0 has top 190 and is
								// faded.
								if(scrollOffset + scrollVelocity + 200 + l * 40 >= 180 && scrollOffset + scrollVelocity + 200 + l * 40 < 195)
								{
									c = 1;
								}
								if(c == 0)
								{
									if(scrollOffset + scrollVelocity + 200 + l * 40 > 690 && scrollOffset + scrollVelocity + 200 + l * 40 <= 700)
									{
										c = 1;
									}
								}
								if(c != 0)
								{
									Renderer.setAlpha(0.2f);
								}
								else
								{
									Renderer.setAlpha(1.0f);
								}
								if(split[2].compareTo(playerName) == 0)
								{
									Renderer.setColor(0f, 255f, 0f);
								}
								else
								{
									Renderer.setColor(255f, 255f, 255f);
								}
								font.drawText(split[i], 320, scrollOffset + 20 + scrollVelocity + 200 + l * 40, 1, 800, 0);
							}
						}
						else if(i == 2)
						{
							// Field 2 goes through the same visibility, fade and highlight tests
							// as field 0.
							if(scrollOffset + scrollVelocity + 200 + l * 40 >= 180 && scrollOffset + scrollVelocity + 200 + l * 40 <= 700)
							{
								c = 0;
								if(scrollOffset + scrollVelocity + 200 + l * 40 >= 180 && scrollOffset + scrollVelocity + 200 + l * 40 < 195)
								{
									c = 1;
								}
								if(c == 0)
								{
									if(scrollOffset + scrollVelocity + 200 + l * 40 > 690 && scrollOffset + scrollVelocity + 200 + l * 40 <= 700)
									{
										c = 1;
									}
								}
								if(c != 0)
								{
									Renderer.setAlpha(0.2f);
								}
								else
								{
									Renderer.setAlpha(1.0f);
								}
								if(split[2].compareTo(playerName) == 0)
								{
									Renderer.setColor(0f, 255f, 0f);
								}
								else
								{
									Renderer.setColor(255f, 255f, 255f);
								}
								font.drawText(String.valueOf(l + 1) + "  " + split[i], 20, scrollOffset + 20 + scrollVelocity + 200 + l * 40, 1, 270, 0);
							}
						}
						i += 1;
					}
				}
				l += 1;
			}
		}
		else
		{
			font.drawText("Requesting data..", 20, 220, 1, 800, 0);
		}
		// The back button turns red while a drag is inside its 20 to 90 by 720 to 800 box, except
		// while the name field is open.
		if(!editing)
		{
			if(GameState.dragging && GameState.touchX > 20 && GameState.touchX < 90 && GameState.touchY > 720 && GameState.touchY < 800)
			{
				Renderer.setColor(255f, 0f, 0f);
			}
			else
			{
				Renderer.setColor(255f, 255f, 255f);
			}
		}
		else
		{
			Renderer.setColor(255f, 255f, 255f);
		}
		Renderer.setAlpha(1.0f);
		backButton.draw(20, 720, 0);
		if(editing)
		{
			// The name field is shaken for a second after a rejected name.
			c = -1;
			// c stays -1 unless the shake is drawn. Once 1000 ms have passed since
			// errorTime, the error flag is cleared and the field is drawn unshifted.
			if(nameErrorShown)
			{
				if(Engine.millisecs() - errorTime < 1000)
				{
					c = 0;
					nameField.draw(RandomGen.next(20) - 10 + 240, RandomGen.next(20) - 10 + nameField.getWidth() / 2 + 120, 0);
				}
			}
			if(c == -1)
			{
				nameErrorShown = false;
				nameField.draw(240, nameField.getWidth() / 2 + 120, 0);
			}
			Renderer.setColor(0f, 0f, 255f);
			// The typed text is drawn over the field, placed by the field's height.
			nameEntry.draw(290 - nameField.getHeight() / 2, 240);
		}
	}


	/**
	 * Handles one frame of input in order: the field's own input while editing, then scrolling
	 * when not editing, then taps on the buttons or the field's boxes. Both ways of accepting a
	 * name turn spaces into underscores and drop | & ?, so the separators that draw splits on are
	 * removed or replaced.
	 */
	public final int update()
	{
		int i = 0;
		int off = 0;

		if(editing)
		{
			// readInput returning -1 only hides the keyboard. Returning 1 submits the typed text
			// as the name, unless it holds a listed word.
			off = nameEntry.readInput();
			if(off == -1)
			{
				Input.hideKeyboard();
				keyboardShown = false;
			}
			if(off == 1)
			{
				// The typed name goes through the same word filter as the OK button's.
				i = 0;
				// Every entry is checked without stopping at the first hit; a listed word anywhere
				// inside a longer name still sets off to 2.
				while(i <= ArrayUtils.length(badWordList) - 1)
				{
					if(nameEntry.text.toUpperCase().indexOf(badWordList[i].toUpperCase(), 0) > -1)
					{
						off = 2;
					}
					i += 1;
				}
				// A rejected name plays the click, clears the field and starts the shake timer;
				// off 2 also skips the acceptance below.
				if(off == 2)
				{
					Audio.playSound(clickSound, 0, 0);
					nameEntry.text = "";
					nameErrorShown = true;
					errorTime = Engine.millisecs();
				}
			}
			// This path drops : from the name, while the tap path below turns it into ;.
			if(off == 1)
			{
				Audio.playSound(clickSound, 0, 0);
				editing = false;
				playerName = nameEntry.text;
				playerName = ArrayUtils.replace(playerName, " ", "_");
				playerName = ArrayUtils.replace(playerName, ":", "");
				playerName = ArrayUtils.replace(playerName, "|", "");
				playerName = ArrayUtils.replace(playerName, "&", "");
				playerName = ArrayUtils.replace(playerName, "?", "");
				Input.hideKeyboard();
				keyboardShown = false;
				return 2;
			}
		}
		if(!editing)
		{

			if(GameState.pressed)
			{
				// A new touch Y commits the pending drag into scrollOffset and restarts the
				// measurement from that Y.
				if(lastTouchY != GameState.touchY)
				{
					scrollOffset += scrollVelocity;
					lastTouchY = GameState.touchY;
					scrollVelocity = 0;
				}
				scrollVelocity = GameState.dragY - lastTouchY;
				// Keeps the list from moving past its start: offset plus pending drag stays at 0
				// or below.
				if(scrollOffset + scrollVelocity > 0)
				{
					scrollVelocity = 0 - scrollOffset;
				}
				if(maxScroll < 100)
				{
					// Lower limit is -(maxScroll - 13) * 40, and 0 for a table that fits. For
					// example, maxScroll 50 gives -1480.
					if(scrollOffset + scrollVelocity < -(Math.max(maxScroll - 13, 0) * 40))
					{
						scrollVelocity = -Math.max(maxScroll - 13, 0) * 40 - scrollOffset;
					}
				}
				else if(scrollOffset + scrollVelocity < -3560)
				{
					scrollVelocity = -3560 - scrollOffset;
				}
			}
			else
			{
				// After release the pending drag is kept by adding it to scrollOffset.
				scrollOffset += scrollVelocity;
				scrollVelocity = 0;
			}
		}
		if(!editing)
		{
			// Only touchState 5 triggers buttons here, and the id button responds only while no
			// name is set.
			if(GameState.touchState == 5)
			{
				if(playerName.compareTo("") == 0)
				{
					if(GameState.touchX > 400 && GameState.touchX < 480)
					{
						if(GameState.touchY > 720 && GameState.touchY < 800)
						{
							Audio.playSound(clickSound, 0, 0);
							// A new field is made on each opening, so text typed earlier is not
							// kept.
							nameEntry = new TextInputField().setup(font, 200, "", 0, 0);
							editing = true;
							keyboardShown = true;
							Input.showKeyboard();
						}
					}
				}
				if(GameState.touchX > 20 && GameState.touchX < 90)
				{
					if(GameState.touchY > 720 && GameState.touchY < 800)
					{
						Audio.playSound(clickSound, 0, 0);
						startRequested = false;
						// Clearing touchState keeps this tap from being acted on again.
						GameState.touchState = 0;
						return 1;
					}
				}
			}
		}
		else
		{
			if(GameState.touchState == 5)
			{
				// A tap in the box at y 120 to 180 closes the field and hides the keyboard without
				// changing playerName.
				if(GameState.touchX > nameField.getHeight() / 2 + 140 && GameState.touchX < nameField.getHeight() / 2 + 220)
				{
					if(GameState.touchY > 120 && GameState.touchY < 180)
					{
						Audio.playSound(clickSound, 0, 0);
						editing = false;
						Input.hideKeyboard();
						keyboardShown = false;
					}
				}
				if(GameState.touchX > nameField.getHeight() / 2 + 140 && GameState.touchX < nameField.getHeight() / 2 + 220)
				{
					// A tap in the box at y 225 to 285 submits the typed text through the word
					// filter.
					if(GameState.touchY > 225 && GameState.touchY < 285)
					{
						Audio.playSound(clickSound, 0, 0);
						off = 0;
						i = 0;
						while(i <= ArrayUtils.length(badWordList) - 1)
						{
							if(nameEntry.text.toUpperCase().indexOf(badWordList[i].toUpperCase(), 0) > -1)
							{
								off = 1;
							}
							i += 1;
						}
						// off 0 means no listed word matched, so the name is accepted and 2 is
						// returned.
						if(off == 0)
						{
							editing = false;
							playerName = nameEntry.text;
							playerName = ArrayUtils.replace(playerName, " ", "_");
							playerName = ArrayUtils.replace(playerName, ":", ";");
							playerName = ArrayUtils.replace(playerName, "|", "");
							playerName = ArrayUtils.replace(playerName, "&", "");
							playerName = ArrayUtils.replace(playerName, "?", "");
							Input.hideKeyboard();
							keyboardShown = false;
							return 2;
						}
						// Reached only when a listed word matched: the text is cleared and draw
						// shakes the field for 1000 ms.
						nameEntry.text = "";
						nameErrorShown = true;
						errorTime = Engine.millisecs();
					}
				}
				// A tap on the text area shows the keyboard if it is hidden and zeroes touchX.
				if(GameState.touchX > 260 - nameField.getHeight() / 2 && GameState.touchX < 260 - nameField.getHeight() / 2 + nameField.getHeight() - 130)
				{
					if(GameState.touchY > 225 && GameState.touchY < 285)
					{
						Audio.playSound(clickSound, 0, 0);
						if(!keyboardShown)
						{
							Input.showKeyboard();
							keyboardShown = true;
						}
						GameState.touchX = 0;
					}
				}
			}
		}
		// 0 tells the caller there is nothing to act on this frame.
		return 0;
	}

}


//end HighScoreScreen

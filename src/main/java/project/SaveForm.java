/*
 * Keeps a five-entry high-score table in the midlet's Gscore array, saves it as one UTF string in
 * record 1 of the "_BeachBall" record store, and talks to an HTTP score backend. The constructor
 * inserts the new score and saves at once, then shows the intro screen again. commandAction later
 * reads name and email and either saves again or submits online. getRecords has to run before any
 * save, because it creates record 1 through init when the store is empty. The static rs and
 * gameData are shared by every instance, and close() closes and clears rs.
 */
package project;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveForm extends Form implements CommandListener{
    BeachBall midlet;
    /**
     * Defaults to false, so OK only saves locally unless another class sets this flag.
     */
    boolean submitOnline;
    int score;
    /**
     * Holds the HTTP status returned by submit's request; it is only stored.
     */
    int rc; 
    HttpConnection conn;

    /**
     * Open store handle, non-null only between an openRecordStore call and close().
     */
    static RecordStore rs;
    static String gameData ;


    TextField name, email;
    Command cmCancel, cmOK;

    String store;
    String temp1;
    int temp, xch;
    public SaveForm(int score, BeachBall midlet){
        super("Submit Your Score");
        this.score = score;
        this.midlet = midlet;
        cmOK = new Command("OK", Command.SCREEN, 1);
        cmCancel = new Command("Cancel", Command.CANCEL, 1);
        name = new TextField("Your name:","",15,TextField.ANY);
        email =new TextField("Email:","",30,TextField.ANY);

        // Saves before any name is typed, so the stored name and email are whatever newlyname and
        // newlyemail hold at this point.
        saveGame();
        BeachBall.mode = 101;
        midlet.currentScreen = 1;
        midlet.display.setCurrent(midlet.objIntro);
    }

    public void commandAction(Command c, Displayable s){
        if(c == cmOK){
            // Both fields are required; a blank one shows a three-second error alert and leaves
            // the midlet's name and email unchanged.
            if(name.getString().length() == 0 || email.getString().length() ==0){
                Alert altErr=new Alert("ERROR");
		altErr.setString("Name and email can not be blank");
		altErr.setType(AlertType.ERROR);
		altErr.setTimeout(3000);
                Display.getDisplay(midlet).setCurrent(altErr);
                }else{
                    midlet.newlyname = name.getString();
                    midlet.newlyemail = email.getString();
                    // When submitOnline is false the entry is only saved locally; when true it is also shown
                    // on the form and sent by submit().
                    if(!submitOnline){
                        saveGame();
                        Display.getDisplay(midlet).setCurrent(midlet.objIntro);
                        BeachBall.mode = 101;
                    } else {
                        append("Name:"+midlet.newlyname+"\nEmail: "+midlet.newlyemail+"\nScore: "+score+"\n");
                        submit();
                    }
                }
        } else if(c == cmCancel){
                Display.getDisplay(midlet).setCurrent(midlet.objIntro);
                // Cancel sets mode 1, unlike the value 101 that is set after a save.
                BeachBall.mode = 1;
        }

    }

    /**
     * Inserts score into the descending top five by carrying each displaced value down one slot:
     * {50,40,30,20,10} with score 35 becomes {50,40,35,30,20}, and 10 drops out. The test is
     * strict, so an equal score does not displace an entry. Returns true if any slot changed.
     */
    public boolean ifintop() {
        boolean intop = false;
        int i;
        int j =score;
        int temp=0;
        for (i = 0 ; i < 5 ; i++)    {
            if(midlet.Gscore[i] < j ) {
                intop = true;
                temp = midlet.Gscore[i];
                midlet.Gscore[i] = j;
                j= temp;
            }
        }

        // Rebuilds the stored string from all five scores plus the current name, email and
        // country, even when the table did not change.
        gameData = "1@"+ midlet.Gscore[0] +"/"+"2"+"*" + midlet.Gscore[1] + "~"+ "3"+"^"+midlet.Gscore[2]+"("+"4"+")" +midlet.Gscore[3]+"!"+"5"+"#"+midlet.Gscore[4]+"%"+midlet.newlyname+"&"+midlet.newlyemail +"$"+midlet.newlycountry +"+";
        return intop ;
    }

    /**
     * Updates the table, then overwrites record 1 with gameData. setRecord needs that record to
     * exist already. Any store failure, including an I/O error rethrown as RecordStoreException,
     * is silently ignored.
     */
    public void saveGame(){

        ifintop();

        try
        {

            byte[] data;

            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream das = new DataOutputStream(baos);
                // writeUTF prefixes a two-byte length, so readUTF in getRecords recovers exactly
                // this string.
                das.writeUTF(gameData);
                data = baos.toByteArray();
                das.close();
            }
            catch (IOException ioe)
            {
                throw new RecordStoreException();
            }


            rs = RecordStore.openRecordStore("_BeachBall", true);
            rs.setRecord(1, data, 0, data.length);
            

            close();

        }
        catch (RecordStoreException rse)
        {
            
        }
    }

    /**
     * Sends the name with spaces turned into underscores, plus score, email and country, as query
     * parameters. Reading the response code makes the request go out. Failures are printed, and
     * saveGame runs either way.
     */
    public void submit(){
        try{
            String urlstr = "http://www.game-scores.example/backend/scoresubmission.asp?game=BeachBall&name="+midlet.newlyname.replace(' ','_')+"&score="+score+"&series=N240_320&email="+midlet.newlyemail+"&country="+midlet.newlycountry;
            conn = (HttpConnection) Connector.open(urlstr);

	    rc = conn.getResponseCode();



        }catch(Exception e){
	    e.printStackTrace();
            System.out.println("Submit failed");

        }
        saveGame();

    }

    /**
     * Seeds an empty store with a table of five zero scores and an empty name, email and country.
     * Callers must already have rs open, as getRecords does.
     */
    private static void init()  {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            byte[] b;
            try {
                gameData = "1@"+ "0" +"/"+"2"+"*0~3^0(4)0!5#0%&$+";
                dos.writeUTF(gameData);
                b = baos.toByteArray();
                dos.close();
            } catch (IOException ioe) {
                System.out.println(ioe);
                throw new RecordStoreException();
            }
            // In a newly created store the first added record gets ID 1, the ID that saveGame and
            // getRecords use.
            rs.addRecord(b, 0, b.length);
        }
        catch (RecordStoreException rse) {
            close();
            System.out.println(rse);
        }
    }


    /**
     * Opens or creates the store and loads record 1 into gameData, seeding defaults through init
     * when the store has no records. A stored empty string is replaced by the all-zero default.
     * The store is closed afterwards in every case.
     */
    static void getRecords(){
        try {
            rs = RecordStore.openRecordStore("_BeachBall", true);

            if (rs.getNumRecords() == 0) {
                init();
            } else {
 
                byte[] data = rs.getRecord(1);

                if (data != null) {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);
                        gameData = dis.readUTF();

                        dis.close();
                        if (gameData.equals("")) gameData = "1@0/2*0~3^0(4)0!5#0%&$+";
                    } catch (IOException ioe) {
                    }
                }
            }
        } catch (RecordStoreException rse) {

            System.out.println(rse);
        }




        close();
    }

    /**
     * Does nothing when no store is open; a close failure is ignored, and rs is cleared either
     * way.
     */
    static void close() {
        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException frse) {}
            rs = null;
        }
    }

    
   /****************************
    * Get sever data
    */
    public String[] getSeverData() {
        // Fetches global scores for the current name and email and splits the body into at most
        // ten entries. Slots with no entry stay null, and on failure the caller gets an array that
        // is only partly filled or all null. Each byte becomes one char, so only single-byte text
        // reads as sent.
        HttpConnection c = null;
        String[] severData = null;
        try {
            severData = new String[10];
            int ch;
            InputStream is;
            String str = "";
            String urlstr = "http://www.game-scores.example/backend/globalhighscore1.asp?game=BeachBall&name="+midlet.newlyname.replace(' ','_')+"&email="+midlet.newlyemail;
		System.out.println(urlstr);
            c = (HttpConnection) Connector.open(urlstr);
            is = c.openInputStream();

            // getLength returns -1 when the server sends no length, which selects the read-to-end
            // loop below.
            int len = (int) c.getLength();

            c.getResponseCode();

            if (len > 0) {
                byte[] data = new byte[len];
                new DataInputStream(is).readFully(data);

                for (int i = 0; i < data.length; i++) {
                    str += (char)data[i];
                }
            } else {
                while ((ch = is.read()) != -1) {
                    str += (char)ch;
                }
            }
            
		System.out.println(str);

            // "~~" separates the entries of the response
            int x = 0;
            for (int i = 0; i < str.length(); i++) {
                // A pair of tildes moves to the next slot and skips both characters, while a lone
                // '~' is kept as text. For example "10~~20" gives {"10","20"}, and "a~~~~b" leaves
                // slot 1 null.
                if (str.charAt(i) == '~' && i + 1 < str.length() && str.charAt(i + 1) == '~') {
                    i++;
                    x++;
                } else {
                    if (severData[x] == null) {
                        severData[x] = "" + str.charAt(i);
                    } else {
                        severData[x] += str.charAt(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                c.close();
                c = null;
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return severData;
    }
/********************
* Reads the response of url and splits it at every symbol
*/
    public static String[] getListFormURL(String url, String symbol) {
        HttpConnection c = null;

        Vector temp = new Vector();
        StringBuffer sb = new StringBuffer();

        try {
            c = (HttpConnection) Connector.open(url);

             InputStream is = c.openInputStream();
            int ch;

            while ((ch = is.read()) != -1) {
                sb.append((char) ch);
                // Checking the suffix after every character also finds multi-character separators
                // as soon as their last character arrives.
                if (sb.toString().endsWith(symbol)) {
                    sb.delete(sb.length() - symbol.length(), sb.length());
                    temp.addElement(sb);

                    sb = new StringBuffer();
                }
            }

            if ((sb.length() != 0)) {
                temp.addElement(sb);
            }

        }
        catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                c.close();
                c = null;

                System.gc();
            }
            catch (Exception e) {

                e.printStackTrace();
            }
        }

        String[] res = new String[temp.size()];
         for (int i = 0; i < res.length; i++) {
            res[i] = ((StringBuffer) temp.elementAt(i
                )).toString();
        }


        return res;
    }


}

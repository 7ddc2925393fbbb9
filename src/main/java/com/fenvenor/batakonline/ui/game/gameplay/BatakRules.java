package com.fenvenor.batakonline.ui.game.gameplay;

import android.content.Context;
import android.widget.Toast;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.network.model.IskambilModel;
import com.fenvenor.batakonline.ui.game.ACGame;
import com.fenvenor.batakonline.util.Preferences;
import com.fenvenor.batakonline.util.Utils;

import java.util.ArrayList;

public class BatakRules {
    /**Kartın atılıp atılamayacağını bu metodla kontrol ediyoruz*/
    public static boolean tryCanUseThisCard(
            Context context,
            int turn,
            /**oyun icin secilen koz tipi*/int trumpType,
            /**Masada oynanan kartlar ve sıraları*/ArrayList<IskambilModel> onTable,
            /**Oynanmak istenen kart*/IskambilModel selectedCard,
            /**Elimizdeki kart listesi*/ArrayList<IskambilModel> me,
            /**Sanal oynanmıs buyuk kartlar listesi*/ArrayList<IskambilModel> virtualBiggestCards,
            int gameMode,
            int droppedCardsCount
            ) {
        if (onTable == null || onTable.size() == 0) {
            // Leading a trump is refused unless the whole hand is trump or an undropped trump
            // appears in virtualBiggestCards. This check runs only when the KOZ_KESILMELI
            // preference is on or in game mode 3.
            if(Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false) || gameMode == 3){//kozalli oynuyorsa yokluyorum
                if (selectedCard.type == trumpType) {//koz kartini atmaya calisiyorsa
                    if (isAllCardTrumpCard(trumpType, me)//eger tüm kartlari koz ise sorun yok
                            ||
                            hasThisTypeCardInArray(trumpType, virtualBiggestCards)) {//koz zaten dusmusse sen de dusebilirsin

                        return true;
                    } else {
                        showToastIfOwnPlayer(context, context.getString(R.string.canNotDropTrumpMessage), gameMode, turn, droppedCardsCount);
                        return false;
                    }
                } else {
                    return true;
                }
            }else{
                return true;
            }
        }
        else {
            int queueType = onTable.get(0).type;//masadaki ilk kartın tipini queueType kabul ediyoruz
            int biggestNumberInQueueType = getMaxNumber(queueType, onTable);

            if (selectedCard.type == queueType) {//elimdeki tip esit ise
                if(queueType != trumpType){//surme ve koz baska tipler ise
                    // Once a trump has cut an off-trump led suit, following suit no longer has to
                    // beat the highest card of that suit.
                    if(hasThisTypeCardInArray(trumpType, onTable)){//masada koz karti varsa el zaten kozla alinmis
                        return true;
                    }
                }
                // A follow-suit card that does not beat the table is refused only when the hand
                // holds a higher card of that suit; if it holds none, any card of that suit is
                // allowed.
                if(selectedCard.number > biggestNumberInQueueType){
                    return true;
                }else{
                    if(hasBigNumberInHand(biggestNumberInQueueType, queueType, me)){//kendi elinde kesmeye yetecek kadar kuvvetli kart varsa basarısız sayıyoruz
                        showToastIfOwnPlayer(context, context.getString(R.string.canNotDropCardMessage), gameMode, turn, droppedCardsCount);
                        return false;
                    }
                }
            }else{//elimdeki tipe esit olmayan tipler geldiyse
                // Holding the led suit forbids playing any other suit.
                if(hasThisCardType(queueType, me)){//kendi elinde surme tipte kart varsa
                    showToastIfOwnPlayer(context, context.getString(R.string.canNotDropCardMessage), gameMode, turn, droppedCardsCount);
                    return false;//basarısizsınız
                }else{//o tip kart elinizde yoksa, surme tipile bir isiniz kalmamis demektir
                    // Void in a trump lead: any card is allowed.
                    if(queueType == trumpType){//surme tipi koz tipi ise
                        return true;//bir terslik kalmadi
                    }else{//surme tipi koz degil
                        if(selectedCard.type == trumpType){//secilen kart koz ise
                            if(!hasThisTypeCardInArray(trumpType, onTable)){//masada koz yok
                                return true;
                            }else{//masada koz karti var
                                // If trump is already on the table, a higher trump is required
                                // when the hand has one.
                                int biggestNumberInKozType = getMaxNumber(trumpType, onTable);//masadaki en buyuk koz
                                if(selectedCard.number > biggestNumberInKozType){//secilen kart masadaki en buyuk kozdan buyukse
                                    return true;
                                }else{
                                    if(hasBigNumberInHand(biggestNumberInKozType, trumpType, me)){//kesmeye yetecek kart varsa basarisiz
                                        showToastIfOwnPlayer(context, context.getString(R.string.canNotDropCardMessage), gameMode, turn, droppedCardsCount);
                                        return false;
                                    }
                                }
                            }
                        }else{//secili kart koz tipi degil
                            // Void in the led suit and holding trump means a non-trump discard is
                            // refused.
                            if(hasThisTypeCardInArray(trumpType, me)){//elde koz varsa kesilmeli
                                showToastIfOwnPlayer(context, context.getString(R.string.canNotDropCardMessage), gameMode, turn, droppedCardsCount);
                                return false;//basarisiz sayiyoruz
                            }else{
                                return true;
                            }
                        }

                    }

                }
            }

        }
        return true;
    }

    /**Kartın atılıp atılamayacağını bu metodla kontrol ediyoruz
     * Akıllı oynamada kullanılacak*/
    public static boolean tryCanUseThisCardForAutoDrop(
            Context context,
            int turn,
            /**oyun icin secilen koz tipi*/int trumpType,
            /**Masada oynanan kartlar ve sıraları*/ArrayList<IskambilModel> onTable,
            /**Oynanmak istenen kart*/IskambilModel selectedCard,
            /**Elimizdeki kart listesi*/ArrayList<IskambilModel> me,
            /**Sanal oynanmıs buyuk kartlar listesi*/ArrayList<IskambilModel> virtualBiggestCards,
            int gameMode, int droppedCardsCount) {
        if (onTable == null || onTable.size() == 0) {
            if(Preferences.getBoolean(Preferences.Keys.KOZ_KESILMELI, false) || gameMode == 3){//kozalli oynuyorsa yokluyorum
                if (selectedCard.type == trumpType) {//koz kartini atmaya calisiyorsa
                    if (isAllCardTrumpCard(trumpType, me)//eger tüm kartlari koz ise sorun yok
                            ||
                            hasThisTypeCardInArray(trumpType, virtualBiggestCards)) {//koz zaten dusmusse sen de dusebilirsin
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }else{
                return true;
            }
        }
        else {
            int queueType = onTable.get(0).type;//masadaki ilk kartın tipini queueType kabul ediyoruz
            int biggestNumberInQueueType = getMaxNumber(queueType, onTable);

            if (selectedCard.type == queueType) {//elimdeki tip esit ise
                if(queueType != trumpType){//surme ve koz baska tipler ise
                    if(hasThisTypeCardInArray(trumpType, onTable)){//masada koz karti varsa el zaten kozla alinmis
                        return true;
                    }
                }
                if(selectedCard.number > biggestNumberInQueueType){
                    return true;
                }else{
                    if(hasBigNumberInHand(biggestNumberInQueueType, queueType, me)){//kendi elinde kesmeye yetecek kadar kuvvetli kart varsa basarısız sayıyoruz
                        return false;
                    }
                }
            }else{//elimdeki tipe esit olmayan tipler geldiyse
                if(hasThisCardType(queueType, me)){//kendi elinde surme tipte kart varsa
                    return false;//basarısizsınız
                }else{//o tip kart elinizde yoksa, surme tipile bir isiniz kalmamis demektir
                    if(queueType == trumpType){//surme tipi koz tipi ise
                        return true;//bir terslik kalmadi
                    }else{//surme tipi koz degil
                        if(selectedCard.type == trumpType){//secilen kart koz ise
                            if(!hasThisTypeCardInArray(trumpType, onTable)){//masada koz yok
                                return true;
                            }else{//masada koz karti var
                                int biggestNumberInKozType = getMaxNumber(trumpType, onTable);//masadaki en buyuk koz
                                if(selectedCard.number > biggestNumberInKozType){//secilen kart masadaki en buyuk kozdan buyukse
                                    return true;
                                }else{
                                    if(hasBigNumberInHand(biggestNumberInKozType, trumpType, me)){//kesmeye yetecek kart varsa basarisiz
                                        return false;
                                    }
                                }
                            }
                        }else{//secili kart koz tipi degil
                            if(hasThisTypeCardInArray(trumpType, me)){//elde koz varsa kesilmeli
                                return false;//basarisiz sayiyoruz
                            }else{
                                return true;
                            }
                        }

                    }

                }
            }

        }
        return true;
    }
    /**
     * Cards flagged isDroppedCard are ignored.
     */
    public static boolean hasThisTypeCardInArray(int type, ArrayList<IskambilModel> array){
        for(int i=0; i<array.size(); i++){
            if(type == array.get(i).type && array.get(i).isDroppedCard == false){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when no card of the type is present, which lets any real number beat it.
     */
    public static int getMaxNumber(int type, ArrayList<IskambilModel> cards) {
        int maks = 0;
        for (int i = 0; i < cards.size(); i++) {
            IskambilModel iskambilModel = cards.get(i);
            if (iskambilModel.type == type) {
                if (iskambilModel.number > maks) {
                    maks = iskambilModel.number;
                }
            }
        }
        return maks;
    }

    /**
     * Hangi kişi eli kazanıyor bu metodla öğreniyoruz.
     * @param type
     *          Koz tipi
     * @param allCardsOnTable
     *          Masadaki kartların listesi
     * */
    public static int whoWinsTheHand(int type, ArrayList<IskambilModel> allCardsOnTable) {

        int baseType = allCardsOnTable.get(0).type;
        // surmeli tipindeki kartların numarası
        int typeMax = 0;// surmeli tipindeki en yüksek değeri tutar
        int typeTurn = -1;// eller arasında karşılaştırdığımız tipteki iskambilin kişiyi tutar
        // kozlu tipindeki kartların numarası
        int kozMax = 0;// kozun en yüksek değerini tutar
        int kozTurn = -1;// eller arasında karşılaştırdığımız tipteki iskambilin sıra numarasını tutar

        for(int i=0; i< allCardsOnTable.size(); i++){
            if (allCardsOnTable.get(i).type == type) {
                if (allCardsOnTable.get(i).number > kozMax) {
                    kozMax = allCardsOnTable.get(i).number;
                    kozTurn = allCardsOnTable.get(i).turn;
                }
            }
        }

        if (kozTurn != -1) {
            return kozTurn;
        }

        for(int i=0; i< allCardsOnTable.size(); i++){
            if (allCardsOnTable.get(i).type == baseType) {
                if (allCardsOnTable.get(i).number > typeMax) {
                    typeMax = allCardsOnTable.get(i).number;
                    typeTurn = allCardsOnTable.get(i).turn;
                }
            }
        }
        return typeTurn;
    }
    private static boolean hasThreeBigTrumpCard(int type, ArrayList<IskambilModel> array){
        int big = 0;
        for(int i=0; i<array.size(); i++){
            if(array.get(i).type == type){
                if(array.get(i).number == IskambilModel.AS || array.get(i).number== IskambilModel.KING || array.get(i).number == IskambilModel.QUEEN){
                    big++;
                }
            }
        }
        return big==3;
    }

    private static boolean hasThisCardType(int type, ArrayList<IskambilModel> array){
        for(int i=0; i<array.size(); i++){
            if(type == array.get(i).type){
                return true;
            }
        }
        return false;
    }

    private static boolean hasBigNumberInHand(int bigNumber, int type, ArrayList<IskambilModel> array){
        for(int i =0; i<array.size(); i++){
            IskambilModel iskambilModel = array.get(i);
            if(type == iskambilModel.type){
                if(bigNumber < iskambilModel.number){
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isAllCardTrumpCard(int trumpType, ArrayList<IskambilModel> array) {
        for (int i = 0; i < array.size(); i++) {
            if (trumpType != array.get(i).type) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasSmallNumberInHand(int smallNumber, int type, ArrayList<IskambilModel> array) {
        for (int i = 0; i < array.size(); i++) {
            IskambilModel iskambilModel = array.get(i);
            if (type == iskambilModel.type) {
                if (smallNumber > iskambilModel.number) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Feedback goes only to seat 0 in modes 0, 2 and 3; droppedCardsCount is unused.
     */
    private static void showToastIfOwnPlayer(Context context, String msg, int gameMode, int turn, int droppedCardsCount){
        if((gameMode == 0 || gameMode == 2 || gameMode == 3) && turn == 0){
            ACGame.showToast(context, msg, Toast.LENGTH_LONG);
            if(Preferences.getBoolean(Preferences.Keys.VIBRATE, true)){
                Utils.vibrate(context);
            }
        }
    }
}

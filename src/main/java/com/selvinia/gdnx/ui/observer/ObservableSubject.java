/*
 * Base for the app's notifier singletons: it keeps a lazily created list of observers and leaves
 * each subclass to decode events in dispatch. A subclass receives the event code as the first
 * dispatch argument and an optional payload as the second. It then loops over the shared list and
 * calls back only the observers that implement its own interface. Adding and removing are
 * synchronized on the subject, so they are serialized with each other and with any synchronized
 * method of the subclass. Because one list holds observers of several kinds, the instanceof checks
 * in dispatch are what keep each callback at the right type.
 */
package com.selvinia.gdnx.ui.observer;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ObservableSubject {
    /**
     * Null until the first addObserver and again after clearObservers, so every reader must check
     * for null first. It is public, and subclasses iterate it directly in dispatch.
     */
    public ArrayList<DataObserver> observers;

    /**
     * Duplicates are ignored through contains, which compares with equals, so an observer added
     * twice is still notified once.
     */
    public synchronized void addObserver(DataObserver userDataObserver) {
        if (observers == null) {
            observers = new ArrayList<>();
        }

        if (!observers.contains(userDataObserver)) {
            observers.add(userDataObserver);
        }
    }

    /**
     * Removal matches by identity rather than equals, and the iterator removes every matching
     * entry; a null list or an absent observer changes nothing.
     */
    public synchronized void removeObserver(DataObserver userDataObserver) {
        if (observers != null) {
            Iterator<DataObserver> iterator = observers.iterator();
            while (iterator.hasNext()) {
                DataObserver registered = iterator.next();
                if (registered == userDataObserver) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Drops the list entirely, so the next addObserver starts a new one.
     */
    public void clearObservers() {
        if (observers != null) {
            observers.clear();
            observers = null;
        }
    }

    /**
     * params[0] must be an Integer event code, because the subclasses unbox it in a switch; null
     * or another type fails there. params[1], when present, is the payload.
     */
    public abstract void dispatch(Object... params);

    // Event codes passed as the first argument of dispatch
    public static final int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;
    public static final int EVENT_5 = 5;
    public static final int EVENT_6 = 6;
    public static final int EVENT_7 = 7;
    public static final int EVENT_8 = 8;
    public static final int EVENT_9 = 9;
    public static final int EVENT_10 = 10;
    public static final int EVENT_11 = 11;
    public static final int EVENT_12 = 12;
    public static final int EVENT_13 = 13;
    public static final int EVENT_14 = 14;
    public static final int EVENT_15 = 15;
    public static final int EVENT_16 = 16;
    public static final int EVENT_17 = 17;
    public static final int EVENT_18 = 18;
    public static final int EVENT_19 = 19;
    public static final int EVENT_20 = 20;
    public static final int EVENT_21 = 21;
    public static final int EVENT_23 = 23;
    public static final int EVENT_24 = 24;
    public static final int EVENT_25 = 25;
    public static final int EVENT_26 = 26;
    public static final int EVENT_27 = 27;
    public static final int EVENT_28 = 28;
    public static final int EVENT_29 = 29;
    public static final int EVENT_30 = 30;
    public static final int EVENT_31 = 31;
    public static final int EVENT_32 = 32;
    public static final int EVENT_33 = 33;
    public static final int EVENT_34 = 34;
    public static final int EVENT_35 = 35;
    public static final int EVENT_36 = 36;
    public static final int EVENT_37 = 37;
    public static final int EVENT_38 = 38;
    public static final int EVENT_39 = 39;
    public static final int EVENT_40 = 40;
    public static final int EVENT_41 = 41;
    public static final int EVENT_42 = 42;
    public static final int EVENT_43 = 43;
    public static final int EVENT_44 = 44;
    public static final int EVENT_45 = 45;
    public static final int EVENT_46 = 46;
    public static final int EVENT_47 = 47;
    public static final int EVENT_48 = 48;
    public static final int EVENT_49 = 49;
    public static final int EVENT_50 = 50;
    public static final int EVENT_51 = 51;
    public static final int EVENT_52 = 52;
    public static final int EVENT_53 = 53;
    public static final int EVENT_54 = 54;
    public static final int EVENT_55 = 55;
    public static final int EVENT_56 = 56;
    public static final int EVENT_57 = 57;
    public static final int EVENT_58 = 58;
    public static final int EVENT_59 = 59;
    public static final int EVENT_60 = 60;
    public static final int EVENT_61 = 61;
    public static final int EVENT_62 = 62;
    public static final int EVENT_63 = 63;
    public static final int EVENT_64 = 64;
    public static final int EVENT_65 = 65;
    public static final int EVENT_66 = 66;
    /**
     * Codes 67 to 69 are the ones CompaignNotifier handles.
     */
    public static final int EVENT_67 = 67;
    public static final int EVENT_68 = 68;
    public static final int EVENT_69 = 69;
    public static final int EVENT_70 = 70;
    public static final int EVENT_71 = 71;
    public static final int EVENT_72 = 72;
    public static final int EVENT_73 = 73;
    public static final int EVENT_74 = 74;
    public static final int EVENT_75 = 75;
    public static final int EVENT_76 = 76;
    public static final int EVENT_77 = 77;
    public static final int EVENT_78 = 78;
    public static final int EVENT_79 = 79;
    public static final int EVENT_80 = 80;
    public static final int EVENT_81 = 81;
    public static final int EVENT_82 = 82;
    public static final int EVENT_83 = 83;
    public static final int EVENT_84 = 84;
    public static final int EVENT_85 = 85;
    public static final int EVENT_86 = 86;
    public static final int EVENT_87 = 87;
    public static final int EVENT_88 = 88;
    public static final int EVENT_89 = 89;
    public static final int EVENT_90 = 90;
    public static final int EVENT_91 = 91;
    public static final int EVENT_92 = 92;
    /**
     * Codes 95 to 98 and 100 are the ones ShopCartNotifier handles.
     */
    public static final int EVENT_93 = 93;
    public static final int EVENT_94 = 94;
    public static final int EVENT_95 = 95;
    public static final int EVENT_96 = 96;
    public static final int EVENT_97 = 97;
    public static final int EVENT_98 = 98;
    public static final int EVENT_99 = 99;
    public static final int EVENT_100 = 100;
    public static final int EVENT_101 = 101;
    public static final int EVENT_102 = 102;
    public static final int EVENT_103 = 103;
    public static final int EVENT_104 = 104;
    public static final int EVENT_105 = 105;
    public static final int EVENT_106 = 106;
    public static final int EVENT_107 = 107;
    public static final int EVENT_108 = 108;
    public static final int EVENT_109 = 109;
    public static final int EVENT_110 = 110;
    public static final int EVENT_111 = 111;
}

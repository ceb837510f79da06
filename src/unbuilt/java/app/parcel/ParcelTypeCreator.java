/*
 * Builds and flattens a fixed set of parcelable types for Android's Parcel mechanism, with the
 * byte stored in each creator choosing which type it handles. The static writer emits
 * ClientSettings as an object header followed by tagged fields, and type 23 in createFromParcel
 * reads the same field ids back. Most reader cases share one shape: take the object end from
 * ParcelReader, then loop over tagged fields until the data position reaches that end, filling
 * locals that start at defaults. After the loop, finish the object and call the constructor. Types
 * 0 to 5 and 15 instead read fixed positional values or hand the parcel to another class. newArray
 * maps the same type bytes to matching array types, so the two switches must change together.
 */
package app.parcel;

import app.common.Feature;
import app.common.ResolutionParcel;
import app.internal.AccountParcel;
import app.internal.BinderParcel;
import app.internal.BundleResultParcel;
import app.internal.ClientSettings;
import app.internal.FeatureParams;
import app.internal.FlagIntParcel;
import app.internal.ListParcel;
import app.internal.SessionParcel;
import app.parcel2.CountFlagParcel;
import app.parcel2.FlagCountParcel;
import app.parcel2.PendingIntentParcel;
import app.result.ActivityResultData;
import app.result.IntentSenderParcel;
import app.signin.client.ActivityResultParcel;
import app.signin.client.ConnectionRequestParcel;
import app.signin.client.ResultParcel;
import app.signin.client.StringListParcel;
import app.state.ArrayStateParcel;
import app.state.DualArrayParcel;
import app.state.FlagParcel;
import app.util.ParcelReader;
import app.util.ParcelWriter;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

// One creator for many parcelable types; the type byte selects which one is built.
public final class ParcelTypeCreator implements Parcelable.Creator {
    /**
     * Chooses the branch in both createFromParcel and newArray; 0 to 25 select specific types and
     * any other value, negatives included, falls to the default branch.
     */
    public final byte type;

    /**
     * No range check is made here, so an unlisted byte silently yields a creator for the default
     * branch's type.
     */
    public ParcelTypeCreator(byte type) {
        this.type = type;
    }

    /**
     * Writes ClientSettings in the tagged layout that type 23 reads, so ids here must match the
     * reader's switch: 1–8 and 10–15, with no id 9. The start value from the first writeHeader
     * call is kept until the final finishHeader call, so the two calls bracket every field written
     * between them.
     */
    public static void writeToParcel(ClientSettings settings, Parcel parcel, int flags) {
        // objectStart is held until the final finishHeader call, which closes this outer object
        // after every field is written.
        int objectStart = ParcelWriter.writeHeader(20293, parcel);
        int value = settings.version;
        // Each int field is written as a short pair of the id and 4, matching the four bytes
        // Parcel.writeInt then writes; the reader's readIntField for ids 1, 2, 3 and 13 consumes
        // this pair.
        ParcelWriter.writeShortPair(parcel, 1, 4);
        parcel.writeInt(value);

        value = settings.minVersion;
        ParcelWriter.writeShortPair(parcel, 2, 4);
        parcel.writeInt(value);

        value = settings.targetVersion;
        ParcelWriter.writeShortPair(parcel, 3, 4);
        parcel.writeInt(value);

        // Strings, parcelables and their arrays go through ParcelWriter helpers that take the id,
        // while binder and bundle fields are framed by hand below.
        ParcelWriter.writeString(parcel, 4, settings.packageName);

        // A null callback writes no field 5 at all, so the reader keeps its null default for the
        // callback rather than reading a zero-size field.
        IBinder callback = settings.callback;
        if(callback != null) {
            int fieldStart = ParcelWriter.writeHeader(5, parcel);
            parcel.writeStrongBinder(callback);
            ParcelWriter.finishHeader(fieldStart, parcel);
        }

        // Scopes, client account and both feature arrays pass the caller's flags through so nested
        // parcelables are written with the same flags as the outer call.
        ParcelWriter.writeParcelableArray(parcel, 6, settings.scopes, flags);

        // When extras is null the field is skipped, and type 23 then keeps its default of a fresh
        // empty Bundle, so a null extras does not come back as null but as an empty bundle.
        Bundle extras = settings.extras;
        if(extras != null) {
            int fieldStart = ParcelWriter.writeHeader(7, parcel);
            parcel.writeBundle(extras);
            ParcelWriter.finishHeader(fieldStart, parcel);
        }

        // Ids jump from 8 to 10 here; the reader has no case 9 either, so any field 9 in incoming
        // data is skipped.
        ParcelWriter.writeParcelable(parcel, 8, settings.clientAccount, flags);
        ParcelWriter.writeParcelableArray(parcel, 10, settings.features, flags);
        ParcelWriter.writeParcelableArray(parcel, 11, settings.features2, flags);

        // Booleans travel as an int of 1 or 0 under the same int header, and the reader takes them
        // back with readBooleanField for ids 12 and 14.
        value = settings.flagA ? 1 : 0;
        ParcelWriter.writeShortPair(parcel, 12, 4);
        parcel.writeInt(value);

        value = settings.sessionId;
        ParcelWriter.writeShortPair(parcel, 13, 4);
        parcel.writeInt(value);

        value = settings.flagB ? 1 : 0;
        ParcelWriter.writeShortPair(parcel, 14, 4);
        parcel.writeInt(value);

        // The detail string is the last field; any field added later needs a new id and a matching
        // case in type 23.
        ParcelWriter.writeString(parcel, 15, settings.detail);
        // Closing with objectStart ties the header to everything written since it, so no field may
        // be written after this call.
        ParcelWriter.finishHeader(objectStart, parcel);
    }

    /**
     * Rebuilds one object from the parcel's current position according to the creator's type byte,
     * leaving the position past what it consumed. Positional branches read values in a fixed order
     * with no framing, so their order must match the writer exactly. Tagged branches tolerate
     * missing and unknown fields: absent ids leave defaults in place and unknown ids are skipped.
     */
    @Override  // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Java allows a switch on byte; case labels 0 to 25 all fit in its range, and the default
        // branch catches everything else.
        switch(this.type) {
            case 0: {
                // The constructor is handed the parcel first, and the int is read only afterwards,
                // so it comes from wherever the constructor leaves the read position.
                ParcelRecord record = new ParcelRecord(parcel);
                record.value = parcel.readInt();
                return record;
            }
            // Positional layout with no tags: index, size, then an int flag, read in exactly that
            // order.
            case 1: {
                FlagParcel flagParcel = new FlagParcel();
                flagParcel.index = parcel.readInt();
                flagParcel.size = parcel.readInt();
                // Only a stored value of exactly 1 gives true; 0, 2 or -1 all give false.
                flagParcel.enabled = parcel.readInt() == 1;
                return flagParcel;
            }
            case 2: {
                ArrayStateParcel state = new ArrayStateParcel();
                state.index = parcel.readInt();
                state.size = parcel.readInt();
                state.enabled = parcel.readInt() == 1;
                // The count is read from the stream before the array itself; a count of 0 or less
                // leaves values unallocated and reads no array data.
                int count = parcel.readInt();
                // Parcel.readIntArray reads its own length prefix and requires it to equal the
                // array's length, so the stream must carry the count and then the array with a
                // matching length; a mismatch makes the read throw.
                if(count > 0) {
                    state.values = new int[count];
                    parcel.readIntArray(state.values);
                }

                return state;
            }
            // Positional layout: index and size, two counted int arrays, three int flags, then a
            // list of ArrayStateParcel items.
            case 3: {
                DualArrayParcel dual = new DualArrayParcel();
                dual.index = parcel.readInt();
                dual.size = parcel.readInt();
                // The count is stored on the object before the array is sized from it, so
                // firstCount keeps a zero or negative value even when no array is read.
                dual.firstCount = parcel.readInt();
                int count = dual.firstCount;
                if(count > 0) {
                    dual.firstValues = new int[count];
                    parcel.readIntArray(dual.firstValues);
                }

                // The second count is read only after the first array has been consumed, since the
                // fields are positional and have no tags to skip by.
                dual.secondCount = parcel.readInt();
                count = dual.secondCount;
                if(count > 0) {
                    dual.secondValues = new int[count];
                    parcel.readIntArray(dual.secondValues);
                }

                // Each flag is true only when its int is exactly 1, read in the order visible,
                // active, enabled.
                dual.visible = parcel.readInt() == 1;
                dual.active = parcel.readInt() == 1;
                dual.enabled = parcel.readInt() == 1;
                // The ArrayStateParcel class loader is passed so readArrayList can resolve the
                // stored element classes.
                dual.items = parcel.readArrayList(ArrayStateParcel.class.getClassLoader());
                return dual;
            }
            // Result code comes first, then a presence int: 0 means no intent followed, any other
            // value means Intent.CREATOR reads one next.
            case 4: {
                int resultCode = parcel.readInt();
                Intent data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
                return new ActivityResultData(data, resultCode);
            }
            // The sender is read with the IntentSender class loader; the fill-in intent may be
            // absent and then stays null.
            case 5: {
                Object sender = parcel.readParcelable(IntentSender.class.getClassLoader());
                // a missing sender fails here with a NullPointerException
                sender.getClass();
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // Java evaluates arguments left to right, so the first readInt becomes the third
                // constructor argument and the second readInt the fourth.
                return new IntentSenderParcel(((IntentSender) sender), fillInIntent, parcel.readInt(), parcel.readInt());
            }
            // Tagged layout with twelve field ids; any of them may be absent, and each absent one
            // keeps the default set just below.
            case 6: {
                // The returned end position bounds the loop, so fields belonging to whatever
                // follows this object in the parcel are never consumed here.
                int end = ParcelReader.readObjectEnd(parcel);
                int versionCode = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                // With no field 8 the expiration time stays 0, and with no field 1 the version
                // code stays 0.
                long expirationTime = 0L;
                String obfuscatedIdentifier = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                // Each pass reads one int header and dispatches on it, and the field helper it
                // calls must advance the position past that field so the loop progresses toward
                // end.
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id; for
                    // example, a header of 0x00040003 dispatches as id 3.
                    switch(((char) header)) {
                        case 1:
                            versionCode = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            id = ParcelReader.readStringField(header, parcel);
                            break;
                        case 3:
                            idToken = ParcelReader.readStringField(header, parcel);
                            break;
                        case 4:
                            email = ParcelReader.readStringField(header, parcel);
                            break;
                        case 5:
                            displayName = ParcelReader.readStringField(header, parcel);
                            break;
                        case 6:
                            photoUrl = (Uri) ParcelReader.readParcelableField(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = ParcelReader.readStringField(header, parcel);
                            break;
                        case 8:
                            expirationTime = ParcelReader.readLongField(header, parcel);
                            break;
                        case 9:
                            obfuscatedIdentifier = ParcelReader.readStringField(header, parcel);
                            break;
                        case 10:
                            grantedScopes = ParcelReader.readParcelableListField(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = ParcelReader.readStringField(header, parcel);
                            break;
                        case 12:
                            familyName = ParcelReader.readStringField(header, parcel);
                            break;
                        // Unknown ids are skipped rather than rejected, so data with extra fields
                        // still reads.
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                // Called with end once the loop has stopped, after the last field has been
                // consumed.
                ParcelReader.finishObject(end, parcel);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, grantedScopes, givenName, familyName);
            }
            // Branches using continue behave the same as those using break: both skip to the next
            // loop test, because the switch is the last statement in the loop.
            case 7: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                Intent intent = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 2:
                            secondInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 3:
                            intent = (Intent) ParcelReader.readParcelableField(parcel, header, Intent.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(header, parcel);
                            continue;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new ActivityResultParcel(firstInt, secondInt, intent);
            }
            // Field 1 is framed by hand: the size is read from the header, then the position is
            // saved before the list is read.
            case 8: {
                int end = ParcelReader.readObjectEnd(parcel);
                ArrayList<String> strings = null;
                String text = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1: {
                            int size = ParcelReader.readSizeField(header, parcel);
                            // start marks the first byte after the header, so start plus size is
                            // exactly where this field ends.
                            int start = parcel.dataPosition();
                            // A zero-size field stands for a null list, and nothing further is
                            // read for it.
                            if(size == 0) {
                                strings = null;
                            }
                            else {
                                strings = parcel.createStringArrayList();
                                // Jumping to start plus size puts the cursor at the field's end no
                                // matter how many bytes createStringArrayList itself consumed; for
                                // example, start 100 and size 24 leave the cursor at 124.
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        case 2:
                            text = ParcelReader.readStringField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new StringListParcel(text, strings);
            }
            // Tagged layout of an int and a nested AccountParcel, which is itself read through
            // that class's CREATOR.
            case 9: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                AccountParcel accountParcel = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 2:
                            accountParcel = (AccountParcel) ParcelReader.readParcelableField(parcel, header, AccountParcel.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(header, parcel);
                            continue;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new ResultParcel(firstInt, accountParcel);
            }
            // Tagged layout of an int and two nested parcelables, each rebuilt through its own
            // CREATOR in whatever order the ids arrive.
            case 10: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                ResolutionParcel resolution = null;
                BinderParcel binderParcel = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 2:
                            resolution = (ResolutionParcel) ParcelReader.readParcelableField(parcel, header, ResolutionParcel.CREATOR);
                            continue;
                        case 3:
                            binderParcel = (BinderParcel) ParcelReader.readParcelableField(parcel, header, BinderParcel.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(header, parcel);
                            continue;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new ConnectionRequestParcel(firstInt, resolution, binderParcel);
            }
            // Tagged layout of two ints, a PendingIntent and a string; the constructor takes them
            // in id order.
            case 11: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                PendingIntent pendingIntent = null;
                String text = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            secondInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelableField(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            text = ParcelReader.readStringField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new ResolutionParcel(firstInt, secondInt, pendingIntent, text);
            }
            case 12: {
                int end = ParcelReader.readObjectEnd(parcel);
                String name = null;
                int firstInt = 0;
                // Without field 3 the long stays -1, unlike the 0 default used for longs in other
                // branches.
                long longValue = -1L;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            name = ParcelReader.readStringField(header, parcel);
                            break;
                        case 2:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 3:
                            longValue = ParcelReader.readLongField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                // The constructor order differs from the id order: id 2's int comes first, then id
                // 1's name, then id 3's long.
                return new Feature(firstInt, name, longValue);
            }
            // Tagged layout of an int under id 1 and text under id 2, passed to the Scope
            // constructor in that order.
            case 13: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                String text = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 2:
                            text = ParcelReader.readStringField(header, parcel);
                            continue;
                        default:
                            ParcelReader.skipField(header, parcel);
                            continue;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new Scope(firstInt, text);
            }
            // Status is rebuilt from a code, message, PendingIntent and nested ResolutionParcel;
            // any of them absent keeps 0 or null.
            case 14: {
                int end = ParcelReader.readObjectEnd(parcel);
                int statusCode = 0;
                String statusMessage = null;
                PendingIntent pendingIntent = null;
                ResolutionParcel resolution = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            statusCode = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            statusMessage = ParcelReader.readStringField(header, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelableField(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            resolution = (ResolutionParcel) ParcelReader.readParcelableField(parcel, header, ResolutionParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new Status(statusCode, statusMessage, pendingIntent, resolution);
            }
            // The parcel is handed whole to ParcelImpl, which does its own reading; no object end
            // is read here.
            case 15:
                return new ParcelImpl(parcel);
            // Field 2 is a list of SessionParcel items, read through the same CREATOR that type 17
            // uses.
            case 16: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                ArrayList sessions = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            sessions = ParcelReader.readParcelableListField(parcel, header, SessionParcel.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new ListParcel(firstInt, sessions);
            }
            // Tagged layout of nine fields: ids 1–3 and 8–9 ints, 4–5 longs, 6–7 strings.
            case 17: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                long firstLong = 0L;
                long secondLong = 0L;
                String firstText = null;
                String secondText = null;
                int fourthInt = 0;
                // Only the last int defaults to -1; the other ints and both longs default to 0
                // when absent.
                int lastInt = -1;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            secondInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 3:
                            thirdInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 4:
                            firstLong = ParcelReader.readLongField(header, parcel);
                            break;
                        case 5:
                            secondLong = ParcelReader.readLongField(header, parcel);
                            break;
                        case 6:
                            firstText = ParcelReader.readStringField(header, parcel);
                            break;
                        case 7:
                            secondText = ParcelReader.readStringField(header, parcel);
                            break;
                        case 8:
                            fourthInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 9:
                            lastInt = ParcelReader.readIntField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new SessionParcel(firstInt, secondInt, thirdInt, firstLong, secondLong, firstText, secondText, fourthInt, lastInt);
            }
            // Tagged layout mixing a platform Account and a nested GoogleSignInAccount, each read
            // through its own CREATOR.
            case 18: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                Account account = null;
                int secondInt = 0;
                GoogleSignInAccount signInAccount = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 2:
                            account = (Account) ParcelReader.readParcelableField(parcel, header, Account.CREATOR);
                            continue;
                        case 3:
                            secondInt = ParcelReader.readIntField(header, parcel);
                            continue;
                        case 4:
                            signInAccount = (GoogleSignInAccount) ParcelReader.readParcelableField(parcel, header, GoogleSignInAccount.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(header, parcel);
                            continue;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new AccountParcel(firstInt, account, secondInt, signInAccount);
            }
            case 19: {
                int end = ParcelReader.readObjectEnd(parcel);
                IBinder binder = null;
                int firstInt = 0;
                boolean firstFlag = false;
                ResolutionParcel resolution = null;
                boolean secondFlag = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            break;
                        // The binder field uses the same hand framing as other size-prefixed
                        // fields: size 0 means null, otherwise readStrongBinder runs and the
                        // cursor jumps to start plus size.
                        case 2: {
                            int size = ParcelReader.readSizeField(header, parcel);
                            int start = parcel.dataPosition();
                            if(size == 0) {
                                binder = null;
                            }
                            else {
                                binder = parcel.readStrongBinder();
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        case 3:
                            resolution = (ResolutionParcel) ParcelReader.readParcelableField(parcel, header, ResolutionParcel.CREATOR);
                            break;
                        case 4:
                            firstFlag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 5:
                            secondFlag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                // Arguments follow id order except that the resolution from id 3 is passed third,
                // ahead of the two flags.
                return new BinderParcel(firstInt, binder, resolution, firstFlag, secondFlag);
            }
            // Tagged layout of two ints, two booleans and a third int under ids 1–5.
            case 20: {
                int end = ParcelReader.readObjectEnd(parcel);
                int firstInt = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int secondInt = 0;
                int thirdInt = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            firstInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            firstFlag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 3:
                            secondFlag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 4:
                            secondInt = ParcelReader.readIntField(header, parcel);
                            break;
                        case 5:
                            thirdInt = ParcelReader.readIntField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                // The constructor takes the flag from id 2 before the int from id 1, so reordering
                // these arguments would swap meanings silently.
                return new FlagIntParcel(firstFlag, firstInt, secondFlag, secondInt, thirdInt);
            }
            // BundleResultParcel is filled by assignment after a no-argument constructor rather
            // than through constructor arguments.
            case 21: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle extras = null;
                Feature[] features = null;
                FeatureParams params = null;
                int value = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1: {
                            // A zero size leaves extras null; otherwise the bundle is read and the
                            // cursor moved to the field's end, as with the other framed fields.
                            int size = ParcelReader.readSizeField(header, parcel);
                            int start = parcel.dataPosition();
                            if(size == 0) {
                                extras = null;
                            }
                            else {
                                extras = parcel.readBundle();
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        case 2:
                            features = (Feature[]) ParcelReader.readArrayField(parcel, header, Feature.CREATOR);
                            break;
                        case 3:
                            value = ParcelReader.readIntField(header, parcel);
                            break;
                        case 4:
                            params = (FeatureParams) ParcelReader.readParcelableField(parcel, header, FeatureParams.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                // Each field is set even when its id was missing, in which case it receives null
                // or 0.
                BundleResultParcel result = new BundleResultParcel();
                result.extras = extras;
                result.features = features;
                result.value = value;
                result.params = params;
                return result;
            }
            // Tagged layout with two int arrays framed by size; an empty field yields null rather
            // than an empty array.
            case 22: {
                int end = ParcelReader.readObjectEnd(parcel);
                int count = 0;
                FlagIntParcel flagIntParcel = null;
                int[] firstValues = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int[] secondValues = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            flagIntParcel = (FlagIntParcel) ParcelReader.readParcelableField(parcel, header, FlagIntParcel.CREATOR);
                            break;
                        case 2:
                            firstFlag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 3:
                            secondFlag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 4: {
                            int size = ParcelReader.readSizeField(header, parcel);
                            int start = parcel.dataPosition();
                            if(size == 0) {
                                firstValues = null;
                            }
                            else {
                                firstValues = parcel.createIntArray();
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        case 5:
                            // The int under id 5 sits between the two arrays in the constructor
                            // call despite arriving after id 4.
                            count = ParcelReader.readIntField(header, parcel);
                            break;
                        case 6: {
                            int size = ParcelReader.readSizeField(header, parcel);
                            int start = parcel.dataPosition();
                            if(size == 0) {
                                secondValues = null;
                            }
                            else {
                                secondValues = parcel.createIntArray();
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                // The nested FlagIntParcel from id 1 is built through the creator that type 20
                // uses.
                return new FeatureParams(flagIntParcel, firstFlag, secondFlag, firstValues, count, secondValues);
            }
            // Reads what writeToParcel above emits; defaults here decide what a missing field
            // becomes, which is not always null.
            case 23: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Extras default to an empty Bundle, so only an explicit zero-size field 7
                // produces null.
                Bundle extras = new Bundle();
                // Scopes and the first feature array default to shared arrays held on
                // ClientSettings when ids 6 and 10 are absent.
                Scope[] scopes = ClientSettings.defaultScopes;
                Feature[] features = ClientSettings.defaultFeatures;
                // features2 is copied from the default before the loop, so reading id 10 later
                // does not change it; without id 11 it stays the shared default array.
                Feature[] features2 = features;
                String packageName = null;
                IBinder callback = null;
                Account clientAccount = null;
                String detail = null;
                int version = 0;
                int minVersion = 0;
                int targetVersion = 0;
                boolean flagA = false;
                int sessionId = 0;
                boolean flagB = false;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            version = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            minVersion = ParcelReader.readIntField(header, parcel);
                            break;
                        case 3:
                            targetVersion = ParcelReader.readIntField(header, parcel);
                            break;
                        case 4:
                            packageName = ParcelReader.readStringField(header, parcel);
                            break;
                        case 5: {
                            // A size-prefixed binder field; when size is non-zero the cursor is
                            // reset to start plus size after readStrongBinder.
                            int size = ParcelReader.readSizeField(header, parcel);
                            int start = parcel.dataPosition();
                            if(size == 0) {
                                callback = null;
                            }
                            else {
                                callback = parcel.readStrongBinder();
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        case 6:
                            scopes = (Scope[]) ParcelReader.readArrayField(parcel, header, Scope.CREATOR);
                            break;
                        case 7: {
                            int size = ParcelReader.readSizeField(header, parcel);
                            int start = parcel.dataPosition();
                            if(size == 0) {
                                extras = null;
                            }
                            else {
                                extras = parcel.readBundle();
                                parcel.setDataPosition(start + size);
                            }

                            break;
                        }
                        case 8:
                            clientAccount = (Account) ParcelReader.readParcelableField(parcel, header, Account.CREATOR);
                            break;
                        // There is no case 9, matching the writer, so a field 9 reaches the
                        // default and is skipped.
                        case 10:
                            features = (Feature[]) ParcelReader.readArrayField(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            features2 = (Feature[]) ParcelReader.readArrayField(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            flagA = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 13:
                            sessionId = ParcelReader.readIntField(header, parcel);
                            break;
                        case 14:
                            flagB = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 15:
                            detail = ParcelReader.readStringField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                // The argument order matches the field ids 1 to 15, with the missing 9 simply
                // absent.
                return new ClientSettings(version, minVersion, targetVersion, packageName, callback, scopes, extras, clientAccount, features, features2, flagA, sessionId, flagB, detail);
            }
            // Reads a boolean under id 1 and an int under id 2; the default branch has the same
            // two fields with the ids swapped.
            case 24: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag = false;
                int count = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch(((char) header)) {
                        case 1:
                            flag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        case 2:
                            count = ParcelReader.readIntField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new FlagCountParcel(flag, count);
            }
            // Only id 1 is recognised, so a single if replaces the switch and every other id is
            // skipped.
            case 25: {
                int end = ParcelReader.readObjectEnd(parcel);
                PendingIntent pendingIntent = null;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if(((char) header) == 1) {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelableField(parcel, header, PendingIntent.CREATOR);
                    }
                    else {
                        ParcelReader.skipField(header, parcel);
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new PendingIntentParcel(pendingIntent);
            }
            // Any type byte other than 0 to 25 lands here; it reads the int under id 1 and the
            // boolean under id 2, the reverse of type 24.
            default: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag = false;
                int count = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Missing fields leave the count at 0 and the flag false.
                    switch(((char) header)) {
                        case 1:
                            count = ParcelReader.readIntField(header, parcel);
                            break;
                        case 2:
                            flag = ParcelReader.readBooleanField(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }

                ParcelReader.finishObject(end, parcel);
                return new CountFlagParcel(count, flag);
            }
        }
    }

    /**
     * Returns an array typed to match what createFromParcel builds for the same byte, so Parcel
     * can fill it element by element.
     */
    @Override  // android.os.Parcelable$Creator
    public final Object[] newArray(int size) {
        // The mapping here must stay in step with createFromParcel; a byte that builds one type
        // there but sizes another type here would make element stores fail.
        switch(this.type) {
            case 0:
                return new ParcelRecord[size];
            case 1:
                return new FlagParcel[size];
            case 2:
                return new ArrayStateParcel[size];
            case 3:
                return new DualArrayParcel[size];
            case 4:
                return new ActivityResultData[size];
            case 5:
                return new IntentSenderParcel[size];
            case 6:
                return new GoogleSignInAccount[size];
            case 7:
                return new ActivityResultParcel[size];
            case 8:
                return new StringListParcel[size];
            case 9:
                return new ResultParcel[size];
            case 10:
                return new ConnectionRequestParcel[size];
            case 11:
                return new ResolutionParcel[size];
            case 12:
                return new Feature[size];
            case 13:
                return new Scope[size];
            case 14:
                return new Status[size];
            case 15:
                return new ParcelImpl[size];
            case 16:
                return new ListParcel[size];
            case 17:
                return new SessionParcel[size];
            case 18:
                return new AccountParcel[size];
            case 19:
                return new BinderParcel[size];
            case 20:
                return new FlagIntParcel[size];
            case 21:
                return new BundleResultParcel[size];
            case 22:
                return new FeatureParams[size];
            case 23:
                return new ClientSettings[size];
            case 24:
                return new FlagCountParcel[size];
            case 25:
                return new PendingIntentParcel[size];
            // Like the reader, any byte outside 0 to 25 yields CountFlagParcel arrays.
            default:
                return new CountFlagParcel[size];
        }
    }
}

/*
 * Turns a pulse reading, an age and a gender flag into localized result text. It picks the normal
 * pulse range for the age band and compares the reading against it. getResultConclusion and
 * getResultConclusionTitle share one band table: the first returns a formatted sentence, the
 * second a code from getPulseState (1 in range, 2 below, 3 above). All text goes through
 * getStringRes, which reads from the held context and gives an empty string when that fails.
 * getResultOverview instead returns one of two string ids, chosen at random for each category.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;

import kotlin.ranges.RangesKt;

import java.util.Arrays;

import kotlin.random.Random;
import kotlin.ranges.IntRange;

public final class ResultUtils {
   /**
    * This is where every string comes from. It may be null, and getStringRes then returns an empty
    * string, so formatted results come out empty.
    */
   public Context context;

   /**
    * Bands run from the lower age inclusive to the upper age exclusive: under 2, 2–3, 4–5, 6–8,
    * 9–11, 12–15, 16–19, 20–39, 40–59, 60–79, and 80 or over. Gender 0 selects one table and any
    * other value selects the second. Example: gender 0, age 30 gives 52–89, so pl 95 returns the
    * above-range sentence and pl 60 the normal one.
    */
   public final String getResultConclusion(int pl, int age, int gender) {
      int minPulse;
      int maxPulse;
      if (gender == 0) {
         // Negative ages fall in this first band, because only the upper bound is tested.
         if (age < 2) {
            return getPulseStateFirst(pl, 102, 155);
         }
         else if (age >= 2 && age < 4) {
            return getPulseStateFirst(pl, 97, 137);
         }
         else if (age >= 4 && age < 6) {
            return getPulseStateFirst(pl, 74, 112);
         }
         else if (age >= 6 && age < 9) {
            return getPulseStateFirst(pl, 66, 105);
         }
         else if (age >= 9 && age < 12) {
            return getPulseStateFirst(pl, 61, 97);
         }
         else if (age >= 12 && age < 16) {
            return getPulseStateFirst(pl, 57, 97);
         }
         else if (age >= 16 && age < 20) {
            return getPulseStateFirst(pl, 52, 92);
         }
         else if (age >= 20 && age < 40) {
            return getPulseStateFirst(pl, 52, 89);
         }
         else if (age >= 40 && age < 60) {
            return getPulseStateFirst(pl, 52, 90);
         }
         else if (age >= 60 && age < 80) {
            return getPulseStateFirst(pl, 50, 91);
         }
         else {
            // Ages 80 and over reuse the 60–79 range of 50–91.
            return getPulseStateFirst(pl, 50, 91);
         }
      }
      else {
         // Any gender value other than 0 uses this table. The defaults are the under-2 bounds, and
         // each later branch overwrites both of them.
         minPulse = 104;
         maxPulse = 156;
         // The lower bound of each band here is implied by the earlier tests that failed, not
         // checked again.
         if (age < 2) {
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 4) {
            minPulse = 95;
            maxPulse = 139;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 6) {
            minPulse = 88;
            maxPulse = 125;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 9) {
            minPulse = 76;
            maxPulse = 117;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 12) {
            minPulse = 69;
            maxPulse = 103;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 16) {
            minPulse = 60;
            maxPulse = 99;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 20) {
            minPulse = 58;
            maxPulse = 99;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 40) {
            minPulse = 57;
            maxPulse = 95;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 60) {
            minPulse = 56;
            maxPulse = 92;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age < 80) {
            minPulse = 56;
            maxPulse = 92;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
         else if (age >= 80) {
            minPulse = 56;
            maxPulse = 93;
            return getPulseStateFirst(pl, minPulse, maxPulse);
         }
      }

      String format = this.getStringRes(R.string.a7a);
      Object[] args = new Object[]{this.getRangeAge(age), this.getStringRes(R.string.ho)};
      return String.format(format, Arrays.copyOf(args, args.length));
   }



   /**
    * Both ends of the range count as normal. With 52–89, pl 52 and pl 89 are normal, 51 is low and
    * 90 is high. Each of the three strings receives pl as its only format argument.
    */
   public final String getPulseStateFirst(int pl, int minPulse, int maxPulse) {
      String format;
      if (minPulse <= pl && pl <= maxPulse) {
         format = this.getStringRes(R.string.ga);
         Object[] args = new Object[]{pl};
         return String.format(format, Arrays.copyOf(args, args.length));
      } else {
         if (pl < minPulse) {
            format = this.getStringRes(R.string.g_);
            Object[] args = new Object[]{pl};
            return String.format(format, Arrays.copyOf(args, args.length));
         } else {
            format = this.getStringRes(R.string.ct);
            Object[] args = new Object[]{pl};
            return String.format(format, Arrays.copyOf(args, args.length));
         }
      }
   }

   /**
    * The comparison is the same as in getPulseStateFirst, but the chosen strings get no arguments,
    * so pl only decides which string is picked.
    */
   public final String getPulseStateSecond(int pl, int minPulse, int maxPulse) {
      String format;
      if (minPulse <= pl && pl <= maxPulse) {
         format = this.getStringRes(R.string.apu);
         // An empty argument array means only escapes in the resource text, such as %%, are
         // processed.
         return String.format(format, Arrays.copyOf(new Object[0], 0));
      } else if (pl < minPulse) {
         format = this.getStringRes(R.string.aph);
         return String.format(format, Arrays.copyOf(new Object[0], 0));
      } else {
         format = this.getStringRes(R.string.a92);
         return String.format(format, Arrays.copyOf(new Object[0], 0));
      }
   }

   /**
    * A third set of normal, low and high strings, chosen with the same inclusive comparison and
    * given no arguments.
    */
   public final String getPulseStateThree(int pl, int minPulse, int maxPulse) {
      String format;
      if (minPulse <= pl && pl <= maxPulse) {
         format = this.getStringRes(R.string.rp);
         return String.format(format, Arrays.copyOf(new Object[0], 0));
      } else if (pl < minPulse) {
         format = this.getStringRes(R.string.apq);
         return String.format(format, Arrays.copyOf(new Object[0], 0));
      } else {
         format = this.getStringRes(R.string.ep);
         return String.format(format, Arrays.copyOf(new Object[0], 0));
      }
   }

   /**
    * Here pl is a category index, not a beat rate. Indexes 0–11 each map to a pair of string ids,
    * and any other value falls back to the case 0 pair.
    */
   @StringRes
   public final int getResultOverview(int pl) {
      // IntRange(1, 2) includes both ends, so random is 1 or 2 with equal odds, and repeated calls
      // with the same pl can return different ids.
      int random = RangesKt.random(new IntRange(1, 2), (Random) Random.Default);
      int tag = 1;
      switch(pl) {
         case 0:
            return random == tag ? R.string.a7f : R.string.a7g;
         case 1:
            return random == tag ? R.string.a6n : R.string.a6o;
         case 2:
            return random == tag ? R.string.a6p : R.string.a6q;
         case 3:
            return random == tag ? R.string.a6u : R.string.a6v;
         case 4:
            return random == tag ? R.string.a6w : R.string.a6x;
         case 5:
            return random == tag ? R.string.a6y : R.string.a6z;
         case 6:
            return random == tag ? R.string.a70 : R.string.a71;
         case 7:
            return random == tag ? R.string.a72 : R.string.a73;
         case 8:
            return random == tag ? R.string.a6r : R.string.a6s;
         // Case 9 shares its first id with case 0 but has a different second id.
         case 9:
            return random == tag ? R.string.a7f : R.string.a7h;
         // Case 10 returns exactly the same pair as case 4.
         case 10:
            return random == tag ? R.string.a6w : R.string.a6x;
         // Case 11 shares its first id with case 8.
         case 11:
            return random == tag ? R.string.a6r : R.string.a6t;
         default:
            return random == tag ? R.string.a7f : R.string.a7g;
      }
   }

   /**
    * The numeric version of getPulseStateFirst, with the same inclusive bounds. Example: with
    * 50–91, pl 49 gives 2, pl 91 gives 1 and pl 92 gives 3.
    */
   public final int getPulseState(int pl, int minPulse, int maxPulse) {
      // A byte is enough for the three codes; it widens to int when returned.
      byte tag;
      if (minPulse <= pl && pl <= maxPulse) {
         tag = 1;
         return tag;
      } else if (pl < minPulse) {
         tag = 2;
         return tag;
      } else {
         tag = 3;
         return tag;
      }
   }

   /**
    * Repeats the band table of getResultConclusion but returns getPulseState's code instead of
    * text. The two tables must be edited together, or the code and the sentence can disagree for
    * the same input. Example: gender 1, age 10 gives 69–103, so pl 65 returns 2.
    */
   public final int getResultConclusionTitle(int pl, int age, int gender) {
      int minPulse;
      int maxPulse;
      // For gender 0, ages 80 and over fall to the final else and reuse 50–91, as in
      // getResultConclusion.
      if (gender == 0) {
         if (age < 2) {
            return this.getPulseState(pl, 102, 155);
         }
         else if (age >= 2 && age < 4) {
            return this.getPulseState(pl, 97, 137);
         }
         else if (age >= 4 && age < 6) {
            return this.getPulseState(pl, 74, 112);
         }
         else if (age >= 6 && age < 9) {
            return this.getPulseState(pl, 66, 105);
         }
         else if (age >= 9 && age < 12) {
            return this.getPulseState(pl, 61, 97);
         }
         else if (age >= 12 && age < 16) {
            return this.getPulseState(pl, 57, 97);
         }
         else if (age >= 16 && age < 20) {
            return this.getPulseState(pl, 52, 92);
         }
         else if (age >= 20 && age < 40) {
            return this.getPulseState(pl, 52, 89);
         }
         else if (age >= 40 && age < 60) {
            return this.getPulseState(pl, 52, 90);
         }
         else if (age >= 60 && age < 80) {
            return this.getPulseState(pl, 50, 91);
         }
         else {
            return this.getPulseState(pl, 50, 91);
         }
      }
      else {
         // Bounds for any nonzero gender, matching the second table in getResultConclusion band
         // for band.
         minPulse = 104;
         maxPulse = 156;
         if (age < 2) {
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 2 && age < 4) {
            minPulse = 95;
            maxPulse = 139;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 4 && age < 6) {
            minPulse = 88;
            maxPulse = 125;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 6 && age < 9) {
            minPulse = 76;
            maxPulse = 117;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 9 && age < 12) {
            minPulse = 69;
            maxPulse = 103;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 12 && age < 16) {
            minPulse = 60;
            maxPulse = 99;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 16 && age < 20) {
            minPulse = 58;
            maxPulse = 99;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 20 && age < 40) {
            minPulse = 57;
            maxPulse = 95;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 40 && age < 60) {
            minPulse = 56;
            maxPulse = 92;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else if (age >= 60 && age < 80) {
            minPulse = 56;
            maxPulse = 92;
            return this.getPulseState(pl, minPulse, maxPulse);
         }
         else {
            return age >= 80 ? this.getPulseState(pl, 56, 93) : 1;
         }
      }
   }

   /**
    * Chains context, resources and lookup, returning an empty string if any step is null or
    * throws. An unknown id makes getString throw Resources.NotFoundException, which the catch
    * turns into an empty string.
    */
   public final String getStringRes(@StringRes int id) {
      String result;
      try {
         Resources resources;
         if (this.context != null) {
            Context appContext = this.context;
            resources = appContext.getResources();
            if (resources != null) {
               result = resources.getString(id);
               if (result != null) {
                  return result;
               }
            }
         }

         // Reached when the context or its resources are null, or when the lookup returned null.
         result = "";
      } catch (Exception e) {
         return "";
      }

      return result;
   }

   /**
    * Builds the age-band label. Under 12 shows the exact age through R.string.az. Ages 12–70 use
    * R.string.aw with the band's first and last years; age 45, for example, gives 40 and 59. From
    * 71 on, the text 71+ is passed to R.string.az.
    */
   public final String getRangeAge(int age) {
      String format;
      if (age < 12) {
         format = this.getStringRes(R.string.az);
         // The age is passed as text, so R.string.az receives a string here and in the 71+ branch.
         Object[] args = new Object[]{String.valueOf(age)};
         return String.format(format, Arrays.copyOf(args, 1));
      } else if (12 <= age && age < 16) {
         format = this.getStringRes(R.string.aw);
         // Band bounds are passed as integers, the two arguments of R.string.aw.
         Object[] args = new Object[]{12, 15};
         return String.format(format, Arrays.copyOf(args, 2));
      } else if (16 <= age && age < 20) {
         format = this.getStringRes(R.string.aw);
         Object[] args = new Object[]{16, 19};
         return String.format(format, Arrays.copyOf(args, 2));
      } else if (20 <= age && age < 40) {
         format = this.getStringRes(R.string.aw);
         Object[] args = new Object[]{20, 39};
         return String.format(format, Arrays.copyOf(args, 2));
      } else if (40 <= age && age < 60) {
         format = this.getStringRes(R.string.aw);
         Object[] args = new Object[]{40, 59};
         return String.format(format, Arrays.copyOf(args, 2));
      } else if (60 <= age && age < 71) {
         format = this.getStringRes(R.string.aw);
         Object[] args = new Object[]{60, 70};
         return String.format(format, Arrays.copyOf(args, 2));
      } else {
         // 71 and older: the open band "71+ years".
         format = this.getStringRes(R.string.az);
         Object[] args = new Object[]{"71+"};
         return String.format(format, Arrays.copyOf(args, 1));
      }
   }

   /**
    * The context is stored as given and is not checked for null; getStringRes copes with a null
    * context.
    */
   public ResultUtils(Context context) {
      super();
      this.context = context;
   }

}

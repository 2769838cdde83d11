/*
 * Immutable value of an id, name, dependency string and rank; equality and hash cover all four,
 * only the id and name have getters, and the printed form is the name alone.
 */
package com.gardavik.model2.task;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDependency {
   private final String dependency;

   private final int id;

   private final String name;

   private final int rank;

   public ItemDependency(int id, String name, String dependency, int rank) {
      this.id = id;
      this.name = name;
      this.dependency = dependency;
      this.rank = rank;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof ItemDependency) {
            ItemDependency other = (ItemDependency)o;
            if (this.id == other.id && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.dependency, other.dependency) && this.rank == other.rank) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public final int getId() {
      return id;
   }

   public final String getName() {
      return name;
   }

   @Override
   public int hashCode() {
      int result = this.id * 31;
      String name = this.name;
      result = (result + (name != null ? name.hashCode() : 0)) * 31;
      String dependency = this.dependency;
      // With id 1 and a null name and dependency, ((1*31)*31)*31 + rank gives 29791 + rank.
      return (result + (dependency != null ? dependency.hashCode() : 0)) * 31 + this.rank;
   }

   @Override
   public String toString() {
      // Two items that differ only in id, dependency or rank print the same.
      return this.name;
   }
}
